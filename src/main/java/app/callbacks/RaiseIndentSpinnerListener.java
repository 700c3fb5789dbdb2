/*
 * Reacts to the component spinner on RaiseIndentActivity. Picking any entry except Select loads
 * that component's rows for AppState.userName from Material_Details into activity.materialList. It
 * then sets selectedComponent and selectedClass from the first row and shows or hides the gender
 * spinner, details list, bottom bar and submit button. The activity's shared databaseHelper has
 * its database and cursor fields replaced, and the cursor is closed before the UI is updated.
 */
package app.callbacks;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.model.ClassModel;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class RaiseIndentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RaiseIndentActivity activity;

    public RaiseIndentSpinnerListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selected item is compared by its text, ignoring case, so Select in any case counts
        // as no choice.
        if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Select")) {

            String componentName = adapterView.getSelectedItem().toString();
            SupplyDatabase databaseHelper = activity.databaseHelper;
            ArrayList<ClassModel> materials = new ArrayList<>();
            // Material rows of the selected component for the logged-in user
            SQLiteDatabase database = databaseHelper.database = DatabaseHelper.getInstance(databaseHelper.context).getWritableDatabase("YOUR_DB_PASSPHRASE");
            try {
                // The cursor is kept in the helper's field so the finally block can close it even
                // if reading fails partway.
                databaseHelper.cursor = database.query("Material_Details", new String[]{"*"},
                        "UserName=? and Component_Name=?", new String[]{AppState.userName, componentName}, null, null, null);
                if (databaseHelper.cursor.moveToFirst()) {
                    do {
                        ClassModel material = new ClassModel();
                        // Columns are read by position from 1 to 12, and column 0 is never read,
                        // so the mapping depends on the table's column order.
                        material.classId = databaseHelper.cursor.getString(1);
                        material.batchId = databaseHelper.cursor.getString(2);
                        material.className = databaseHelper.cursor.getString(3);
                        material.sectionId = databaseHelper.cursor.getString(4);
                        material.classLabel = databaseHelper.cursor.getString(5);
                        material.classTitle = databaseHelper.cursor.getString(6);
                        material.teacherId = databaseHelper.cursor.getString(7);
                        material.teacherName = databaseHelper.cursor.getString(8);
                        material.roomId = databaseHelper.cursor.getString(9);
                        material.startTime = databaseHelper.cursor.getString(10);
                        material.roomName = databaseHelper.cursor.getString(11);
                        databaseHelper.cursor.getString(9);
                        material.endTime = databaseHelper.cursor.getString(12);
                        materials.add(material);
                    } while (databaseHelper.cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failed query or read is only logged. Rows added before the failure stay in
                // materials and are used below.
                e.printStackTrace();
            } finally {
                // The cursor is closed on both paths, but the helper's cursor field still refers
                // to it afterward.
                Cursor cursor = databaseHelper.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The list is replaced on every selection, never merged with the previous one.
            activity.materialList = materials;
            // The first row sets the selection. With no rows, selectedComponent and selectedClass
            // are cleared.
            if (activity.materialList.size() > 0) {
                activity.selectedComponent = activity.materialList.get(0).classId;
                activity.selectedClass = activity.materialList.get(0).endTime;
            } else {
                activity.selectedComponent = "";
                activity.selectedClass = "";
            }
            // Only a first-row classId of 04 enables the gender spinner. In that case
            // getMaterialStrengths is called twice, once for pendingList and once for
            // filteredList. An empty material list never matches, because selectedComponent was
            // cleared.
            if (activity.selectedComponent.equalsIgnoreCase("04")) {
                activity.pendingList = activity.databaseHelper.getMaterialStrengths();

                activity.filteredList = activity.databaseHelper.getMaterialStrengths();

                if (activity.filteredList.size() > 0) {
                    ArrayAdapter<ClassModel> genderAdapter = new ArrayAdapter<ClassModel>(activity, android.R.layout.simple_spinner_item, activity.filteredList);
                    genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.genderSpinner.setAdapter(genderAdapter);
                    activity.genderSpinner.setSelection(0);
                    // A new RaiseIndentItemSelectedListener is attached each time, right after the
                    // selection is reset to position 0.
                    activity.genderSpinner.setOnItemSelectedListener(new RaiseIndentItemSelectedListener(activity));
                    activity.genderSpinner.setVisibility(View.VISIBLE);
                    // The bottom bar is hidden here, but the block below shows it again unless the
                    // component text is Shoes.
                    activity.bottomLayout.setVisibility(View.GONE);
                } else {
                    activity.showAlert("No data found for selected component. Please try again later.");
                }


            } else {
                activity.genderSpinner.setVisibility(View.GONE);
            }

            // Within this branch only the Shoes test can fail. Choosing Shoes leaves the details
            // and bottom layouts as they were.
            if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Select") && !adapterView.getSelectedItem().toString().equalsIgnoreCase("Shoes")) {
                activity.detailsLayout.setVisibility(View.VISIBLE);
                if (activity.materialList.size() > 0) {
                    // MaterialAdapter is an inner class of the activity, so it is built through
                    // the activity instance. An empty list detaches the adapter instead.
                    activity.adapter = activity.new MaterialAdapter(activity, activity.materialList);
                    activity.materialRecycler.setAdapter(activity.adapter);
                } else {
                    activity.materialRecycler.setAdapter(null);
                }
                activity.bottomLayout.setVisibility(View.VISIBLE);
                // selectedClass comes from the first row's endTime. A value of Y in any case hides
                // and disables submit, while an empty list leaves submit enabled.
                if (activity.selectedClass.equalsIgnoreCase("Y")) {
                    activity.submitButton.setEnabled(false);
                    activity.submitButton.setVisibility(View.GONE);
                } else {
                    activity.submitButton.setEnabled(true);
                    activity.submitButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Choosing Select hides three layouts, but materialList and the selection fields keep
            // their previous values.
            activity.detailsLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.genderSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * A cleared selection changes nothing, so the last shown state remains.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
