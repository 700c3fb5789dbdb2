/*
 * Reacts to the class picker on the raise-indent screen. For a real selection, it reads the
 * matching Material_Details rows into ClassModel objects. It then stores them on the activity,
 * rebuilds the material adapter, and shows or hides the submit button according to a field of the
 * first row. Choosing the "Select" placeholder hides the details and bottom layouts instead. The
 * query cursor lives on the shared SupplyDatabase helper and is closed in a finally block before
 * the list is used.
 */
package app.callbacks;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.model.ClassModel;

public class RaiseIndentItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RaiseIndentActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner's adapter must supply ClassModel items, or this cast fails.
        ClassModel model = (ClassModel) parent.getSelectedItem();
        // The placeholder is detected by its label, matched without regard to case.
        if (!model.classLabel.equalsIgnoreCase("Select")) {

            //Showing layouts
            activity.detailsLayout.setVisibility(View.VISIBLE);

            //Loading material details of the selected class and gender
            SupplyDatabase helper = activity.databaseHelper;
            ArrayList<ClassModel> list = new ArrayList<>();
            // The opened database is also assigned to the helper's database field, so other users
            // of the helper see this handle.
            SQLiteDatabase database = helper.database = DatabaseHelper.getInstance(helper.context)
                    .getWritableDatabase("YOUR_DB_PASSPHRASE");
            try {
                // The four filters come from the logged-in user, the component chosen on the
                // activity, and the selected item's classLabel and classTitle, which are matched
                // against the Class and Gender columns.
                helper.cursor = database.query("Material_Details", new String[]{"*"},
                        "UserName=? and Component_Id=? and Class=? and Gender=?",
                        new String[]{AppState.userName, activity.selectedComponent,
                                model.classLabel, model.classTitle}, null, null, null);
                // Columns are read by position, from 1 to 12. Column 0 is skipped, so the table's
                // column order must match these indexes.
                if (helper.cursor.moveToFirst()) {
                    do {
                        ClassModel material = new ClassModel();
                        material.classId = helper.cursor.getString(1);
                        material.batchId = helper.cursor.getString(2);
                        material.className = helper.cursor.getString(3);
                        material.sectionId = helper.cursor.getString(4);
                        material.classLabel = helper.cursor.getString(5);
                        material.classTitle = helper.cursor.getString(6);
                        material.teacherId = helper.cursor.getString(7);
                        material.teacherName = helper.cursor.getString(8);
                        material.roomId = helper.cursor.getString(9);
                        material.startTime = helper.cursor.getString(10);
                        material.roomName = helper.cursor.getString(11);
                        helper.cursor.getString(9);
                        material.endTime = helper.cursor.getString(12);
                        list.add(material);
                    } while (helper.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on both success and failure. If the query throws partway
                // through, the rows read before the failure stay in the list.
                Cursor cursor = helper.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The list replaces materialList whether it is empty or not.
            activity.materialList = list;

            if (activity.materialList.size() > 0) {

                // selectedClass takes the twelfth-column value (stored as endTime) of the first
                // row only. The later rows do not affect the submit button.
                activity.selectedClass = activity.materialList.get(0).endTime;

                //Create adapter and set it to the list
                activity.adapter = activity.new MaterialAdapter(activity, activity.materialList);
                activity.materialRecycler.setAdapter(activity.adapter);

            } else {
                // With no rows, selectedClass becomes null. "Y".equalsIgnoreCase(null) is false,
                // so the submit button is shown and enabled.
                activity.selectedClass = null;
                activity.adapter = activity.new MaterialAdapter(activity, activity.materialList);
                activity.materialRecycler.setAdapter(activity.adapter);
            }

            activity.bottomLayout.setVisibility(View.VISIBLE);

            //Submit status
            if ("Y".equalsIgnoreCase(activity.selectedClass)) {
                activity.submitButton.setEnabled(false);
                activity.submitButton.setVisibility(View.GONE);
            } else {
                activity.submitButton.setEnabled(true);
                activity.submitButton.setVisibility(View.VISIBLE);
            }

        } else {

            //Gone layouts
            activity.bottomLayout.setVisibility(View.GONE);
            // Choosing the placeholder hides both layouts but leaves the adapter, materialList,
            // and selectedClass as they were.
            activity.detailsLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public RaiseIndentItemSelectedListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

}
