/*
 * Volley success callback for DistributionStudentsActivity. It turns the StudentDetails array of a
 * JSON reply into rows of strings and shows them through StudentAdapter2 in studentsRecycler. On
 * RESPONSE_CODE 200 with at least one student, the list is bound. With no students, a "No Students
 * available" alert hands its OK button to DistributionStudentsClassesListener. Other codes show
 * RESPONSE_MESSAGE with DistributionCancelDialogListener, and any exception ends in
 * activity.showAlert.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StudentAdapter2;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentsResponse implements Response.Listener {

    public final DistributionStudentsActivity activity;
    public StudentsResponse(DistributionStudentsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responses = (String) response;
        // students is reset before the try block, so it holds no earlier reply's rows even when
        // JSON parsing fails.
        activity.students = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(responses);
            String code = jsonObject.optString("RESPONSE_CODE");

            if (code.equalsIgnoreCase("200")) {
                JSONArray jsonArray = jsonObject.optJSONArray("StudentDetails");
                if (jsonArray!=null && jsonArray.length()>0){

                    for (int i = 0 ; i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        // Each student is a five-element list indexed 0 ID, 1 name, 2 gender, 3
                        // medium, 4 flag. Missing keys become empty strings through optString.
                        ArrayList<String> studentd = new ArrayList<>();
                        String id =     jsonObject1.optString("STUDENT_ID");
                        String name =   jsonObject1.optString("STUDENT_NAME");
                        String gender = jsonObject1.optString("STUDENT_GENDER");
                        String medium = jsonObject1.optString("MEDIUM");
                        String flag =   jsonObject1.optString("FLAG");
                        studentd.add(id);
                        studentd.add(name);
                        studentd.add(gender);
                        studentd.add(medium);
                        studentd.add(flag);

                        activity.students.add(studentd);
                    }
                }
                    // The progress dialog is closed only after every row is built, and before
                    // either the list or the empty alert appears.
                    if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                        activity.progressDialog.dismiss();
                    }

                // The size test chooses between binding and the empty alert. For example, a 200
                // reply whose StudentDetails is empty or absent shows "No Students available".
                if (activity.students!=null && activity.students.size()>0) {

                        // The activity's className is handed to the adapter together with the
                        // rows.
                        activity.studentsAdapter = new StudentAdapter2(activity, activity.students, activity.className);
                        activity.studentsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        activity.studentsRecycler.setAdapter(activity.studentsAdapter);

                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.app_name))
                                .setMessage("No Students available")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DistributionStudentsClassesListener(activity))
                                .show();
                    }
                } else {
                    if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                        activity.progressDialog.dismiss();
                    }
                    // This branch uses the AndroidX AlertDialog, while the empty-list alert above
                    // uses android.app.AlertDialog. Neither alert is cancelable.
                    new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setMessage(jsonObject.optString("RESPONSE_MESSAGE"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DistributionCancelDialogListener(activity))
                            .show();
                }
            }
         catch (Exception e){
                // Catches any exception, JSON or adapter setup alike, and reports it through
                // showAlert after closing the progress dialog.
                if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                activity.showAlert("Exception Occurred");
                e.printStackTrace();

            }
    }
}
