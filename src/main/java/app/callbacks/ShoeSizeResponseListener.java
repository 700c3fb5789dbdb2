/*
 * Parses the string reply to the shoe-size student request. On code "200" each SheoStudentsData
 * entry becomes a ShoeSizeStudent in activity.students, which is then bound to studentsList
 * through a new ShoeSizeStudentAdapter. If no students were read, a "No Classes available" alert
 * hands OK to ShoeSizeStudentsDashboardListener. Other codes show RESPONSE_MESSAGE with
 * ShoeSizeCancelListener on OK, and a parse or runtime failure calls activity.showAlert with a
 * fixed message.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;

import app.adapter.ShoeSizeStudentAdapter;
import app.model.ShoeSizeStudent;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoeSizeResponseListener implements Response.Listener<String> {

    public final ShoeSizeStudentsActivity activity;

    public ShoeSizeResponseListener(ShoeSizeStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        String error_message = "Exception Occurred";
        // The list is replaced before parsing, so students from an earlier reply are dropped and a
        // failed parse leaves an empty list.
        activity.students = new ArrayList<>();
        try {
            // Text that isn't a JSON object throws JSONException here, which lands in the catch.
            JSONObject mainCat = new JSONObject(response);
            if (mainCat.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {
                // The key is matched exactly as spelled. A missing or empty array leaves students
                // empty and leads to the no-classes alert.
                JSONArray jsonArray = mainCat.optJSONArray("SheoStudentsData");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object entry gives null and the next call throws into the catch,
                        // so nothing is shown even for the entries already read.
                        JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                        ShoeSizeStudent student = new ShoeSizeStudent();
                        // optString turns any missing field into "", so every student field is a
                        // non-null string, and MinValue and MaxValue stay as text.
                        student.childId = itemJsonObject.optString("CHILDID");
                        student.childName = itemJsonObject.optString("CHILDNAME");
                        student.gender = itemJsonObject.optString("GENDER");
                        itemJsonObject.optString("MEDIUM");
                        student.shoeSize = itemJsonObject.optString("SHOESIZE");
                        student.status = itemJsonObject.optString("STATUS");
                        student.minValue = itemJsonObject.optString("MinValue");
                        student.maxValue = itemJsonObject.optString("MaxValue");
                        itemJsonObject.optString("InputType");
                        student.inputAllow = itemJsonObject.optString("InputAllow");
                        activity.students.add(student);
                    }
                }
                // The progress dialog is closed only after the loop, so it stays up while the
                // entries are read.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                if (activity.students != null && activity.students.size() > 0) {
                    activity.adapter = new ShoeSizeStudentAdapter(activity, activity.students);
                    activity.studentsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    activity.studentsList.setAdapter(activity.adapter);
                } else {
                    // The framework AlertDialog is used here, and androidx in the error branch
                    // below.
                    AlertDialog.Builder d = new AlertDialog.Builder(activity);
                    d.setTitle(activity.getString(R.string.app_name));
                    d.setMessage("No Classes available");
                    d.setCancelable(false);
                    d.setPositiveButton("OK", new ShoeSizeStudentsDashboardListener(activity));
                    d.show();
                }
            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // A missing RESPONSE_MESSAGE shows an empty message.
                alertDialogBuilder.setMessage(mainCat.optString("RESPONSE_MESSAGE"));
                alertDialogBuilder.setCancelable(false);


                DialogInterface.OnClickListener cl = new ShoeSizeCancelListener(activity);
                alertDialogBuilder.setPositiveButton("OK", cl);

                alertDialogBuilder.create().show();
            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.showAlert(error_message);
            e.printStackTrace();
        }
    }

}
