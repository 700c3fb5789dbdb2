/*
 * Turns the students reply into screen data. Each StudentDetails entry becomes a six-string row in
 * activity.studentsList, and each Remaraks entry becomes a three-string row written to
 * AppState.schoolList. A 200 reply with at least one student attaches a StudentAdapter to the
 * recycler. A 200 reply with no students shows a dialog routed through
 * DistributionNavigationListener. Other codes show RESPONSE_MESSAGE with a
 * CancelDialogClickListener, and parse errors fall back to showAlert.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StudentAdapter;
import app.config.AppState;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoDistributionStudentsResponse implements Response.Listener {
    public final NoDistributionStudentsActivity activity;

    public NoDistributionStudentsResponse(NoDistributionStudentsActivity noDistributionStudentsActivity) {
        this.activity = noDistributionStudentsActivity;
    }

    // Fills the student list and the shared remark list from the server reply.
    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        // The list is replaced before parsing, so an error or non-200 reply leaves the activity
        // with an empty list rather than the earlier rows.
        activity.studentsList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(body);
            // optString does not throw when RESPONSE_CODE is absent. That reply simply fails the
            // "200" test and takes the else branch.
            if (object.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {
                JSONArray students = object.optJSONArray("StudentDetails");
                JSONArray remarks = object.optJSONArray("Remaraks");
                if (students != null && students.length() > 0) {
                    for (int i = 0; i < students.length(); i++) {
                        // optJSONObject gives null for a non-object element. The optString calls
                        // below would then throw, and the catch block reports the reply as an
                        // exception.
                        JSONObject item = students.optJSONObject(i);
                        // Field order fixes each position in the row: index 0 is STUDENT_ID, 1
                        // STUDENT_NAME, 2 STUDENT_GENDER, 3 MEDIUM, 4 REMARK_NAME and 5
                        // KIT_ISSUED. A missing field becomes an empty string rather than an
                        // error.
                        ArrayList<String> student = new ArrayList<>();
                        student.add(item.optString("STUDENT_ID"));
                        student.add(item.optString("STUDENT_NAME"));
                        student.add(item.optString("STUDENT_GENDER"));
                        student.add(item.optString("MEDIUM"));
                        student.add(item.optString("REMARK_NAME"));
                        student.add(item.optString("KIT_ISSUED"));
                        activity.studentsList.add(student);
                    }
                }
                // Remark rows hold Remark_Id, Remark_Name and Kit_Issued in that order. A missing
                // or empty array still produces an empty list.
                ArrayList<ArrayList<String>> remarkList = new ArrayList<>();
                if (remarks != null && remarks.length() > 0) {
                    for (int i = 0; i < remarks.length(); i++) {
                        JSONObject item = remarks.optJSONObject(i);
                        ArrayList<String> remark = new ArrayList<>();
                        remark.add(item.optString("Remark_Id"));
                        remark.add(item.optString("Remark_Name"));
                        remark.add(item.optString("Kit_Issued"));
                        remarkList.add(remark);
                    }
                }
                // This is a static field shared beyond this activity, and every 200 reply
                // overwrites it, even with an empty list.
                AppState.schoolList = remarkList;
                // The progress dialog is hidden only after both arrays are parsed, so it stays
                // visible while rows are built.
                ProgressDialog progress = activity.progressDialog;
                if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                ArrayList<ArrayList<String>> studentList = activity.studentsList;
                // For example, 0 students leads to the "No Students available" dialog. 3 students
                // give an adapter over 3 rows in a vertical, non-reversed list.
                if (studentList != null && studentList.size() > 0) {
                    activity.studentsAdapter = new StudentAdapter(activity, activity.studentsList, activity.className);
                    activity.studentsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    activity.studentsRecycler.setAdapter(activity.studentsAdapter);
                } else {
                    new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Students available").setCancelable(false).setPositiveButton("OK", new DistributionNavigationListener(activity))
                            .show();
                }
            } else {
                // Non-200 path: the progress dialog is hidden under the same checks as the success
                // path.
                ProgressDialog progress = activity.progressDialog;
                if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // optString means a missing RESPONSE_MESSAGE does not throw; the dialog just shows
                // no text.
                String message = object.optString("RESPONSE_MESSAGE");
                builder.setMessage(message);
                builder.setCancelable(false);
                CancelDialogClickListener listener = new CancelDialogClickListener(activity);
                builder.setPositiveButton("OK", listener);
                builder.create().show();
            }
        } catch (Exception e) {
            // Reached when the body is not valid JSON or an element is not an object. studentsList
            // was already reset, so the screen shows no students.
            ProgressDialog progress = activity.progressDialog;
            if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }
}
