/*
 * Loads the students of the class given in the "Class" intent extra, lets the user filter them by
 * name or child id, and posts the shoe sizes entered for them. onCreate sends a GET_STUDENTS
 * request through the SessionManager queue, and ShoeSizeResponseListener and ShoeSizeErrorListener
 * receive the reply. The search box rebuilds adapter.items from adapter.itemsCopy. The submit
 * button reads the students field, range-checks every entered size and posts the non-empty ones as
 * SHOE_SIZE_SUBMISSION to the same endpoint. progressDialog is shown before each request is sent.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ShoeSizeErrorListener;
import app.callbacks.ShoeSizeResponseListener;
import app.callbacks.ShoeSizeStudentsErrorListener;
import app.callbacks.ShoeSizeStudentsJsonRequest;
import app.callbacks.ShoeSizeStudentsResponseListener;
import app.callbacks.JsonBodyRequest4;
import app.adapter.ShoeSizeStudentAdapter;
import app.model.ShoeSizeStudent;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoeSizeStudentsActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public SearchView searchView;
    public RecyclerView studentsList;
    /**
     * The submit handler validates and sends this list, not adapter.items, so narrowing the list
     * with a search does not narrow what is submitted.
     */
    public List<ShoeSizeStudent> students = new ArrayList<>();
    public ShoeSizeStudentAdapter adapter;
    public Button submitButton;
    public ProgressDialog progressDialog;
    /**
     * Taken from the launching intent, sent with the student request, and copied into the CLASS
     * field of each submitted record.
     */
    public String className;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_size_students);

        studentsList = findViewById(R.id.rvShoeSizeStudents);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        searchView = findViewById(R.id.searchId);
        submitButton = findViewById(R.id.submitBtn);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with extras or this line throws NullPointerException.
        className = getIntent().getExtras().getString("Class");
        getIntent().getExtras().getString("Student_Id");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // A null query is treated as empty, and an empty query restores the full list
                // below.
                if (newText == null || newText.equals("")) newText = "";
                // Filter the adapter's students by name or child id
                String query = newText.toLowerCase(Locale.getDefault());
                // items is rebuilt from itemsCopy on every keystroke, so itemsCopy
                // must keep the full list. Matching ignores case and accepts any substring, so
                // "ram" matches "Sriram".
                if (adapter == null) return false;
                adapter.items.clear();
                if (query.length() == 0) {
                    adapter.items.addAll(adapter.itemsCopy);
                } else {
                    for (ShoeSizeStudent student : adapter.itemsCopy) {
                        if (student.childName.toLowerCase(Locale.getDefault()).contains(query)
                                || student.childId.toLowerCase(Locale.getDefault()).contains(query)) {
                            adapter.items.add(student);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Returning false leaves the SearchView free to run its default handling as well.
                return false;
            }
        });

        // When offline, no student request is sent and an alert is shown, but the submit button is
        // still wired below.
        if (isNetworkAvailable()) {

            progressDialog.show();

            // Loading and submitting use the same endpoint, and the MODULE field tells the server
            // which operation is meant.
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";

            try {
                JSONObject params = new JSONObject();

                params.put("USER_NAME", AppState.userName);
                params.put("SESSION_ID", AppState.sessionId);
                params.put("MODULE", "GET_STUDENTS");
                params.put("VERSION", AppState.appVersion);
                params.put("SCHOOL_ID", UserSession.schoolId);
                params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                params.put("Class", className);


                String requestBody = params.toString();

                // Method 1 is Volley's POST, and the JSON parameters travel as a string body.
                Request<?> jsonObjReq = new ShoeSizeStudentsJsonRequest(this,
                        1,
                        url,
                        new ShoeSizeResponseListener(this),
                        new ShoeSizeErrorListener(this),
                        requestBody);
                // Timeout is 180000 ms with one retry, and Volley grows the timeout by the
                // multiplier for the retry, so the second attempt waits 360000 ms.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));

                // Adding request to request queue
                SessionManager.getInstance(this).repository.add(jsonObjReq);
            } catch (JSONException e) {
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing, because dismissing a dialog of a finishing activity can throw.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            showAlert("Please connect to Internet");
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                boolean isValid;
                // Counts students marked present ("P") who also have a size, and at least one is
                // needed to submit. For example, three students with sizes who are all absent give
                // 0 and the "enter data" alert. status and shoeSize must be non-null or equals
                // throws.
                int isAttendanceMarked = 0;

                for (int i = 0; i < students.size(); i++) {
                    if (students.get(i).status.equals("P") && !students.get(i).shoeSize.equals("")) {
                        isAttendanceMarked++;
                    }
                }

                if (isAttendanceMarked != 0) {
                    isValid = true;
                    // Every student with a size is range-checked, present or not. Bounds are
                    // inclusive: with min "5" and max "10", "10" passes, and "10.5" stops the loop
                    // with an alert naming that student. shoeSize, minValue and maxValue
                    // must all parse as numbers.
                    for (int j = 0; j < students.size(); j++) {

                        if (!students.get(j).shoeSize.equals("")) {

                            if (Double.parseDouble(students.get(j).shoeSize) < Double.parseDouble(students.get(j).minValue)
                                    || Double.parseDouble(students.get(j).shoeSize) > Double.parseDouble(students.get(j).maxValue)) {
                                isValid = false;
                                showAlert("Please enter shoe size value between " + students.get(j).minValue
                                        + " and " + students.get(j).maxValue + " for " + students.get(j).childName);
                                break;
                            }
                        }

                    }
                } else {
                    isValid = false;
                    showAlert("Please enter data to submit !");
                }
                // This is reached only when at least one present student has a size and every
                // entered size is within its bounds.
                if (isValid) {
                    // The wait dialog is shown before the network check, so the offline branch
                    // below has to dismiss it.
                    progressDialog.show();

                    if (isNetworkAvailable()) {
                        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";

                        try {
                            JSONObject params = new JSONObject();
                            params.put("USER_NAME", AppState.userName);
                            params.put("SESSION_ID", AppState.sessionId);
                            params.put("MODULE", "SHOE_SIZE_SUBMISSION");
                            params.put("VERSION", AppState.appVersion);
                            params.put("SCHOOL_ID", UserSession.schoolId);
                            params.put("FINANCIAL_YEAR", AppUtils.financialYear);

                            JSONArray studentDetailsArray = new JSONArray();
                            JSONObject studentDetailsObject;
                            if (students != null && students.size() > 0) {


                                // Every student with a non-empty size is sent, including students
                                // not marked present, and blank sizes are skipped. With sizes for
                                // 2 of 5 students the array holds 2 objects.
                                for (int j = 0; j < students.size(); j++) {
                                    studentDetailsObject = new JSONObject();
                                    if (!students.get(j).shoeSize.equals("")) {

                                        studentDetailsObject.put("CHILD_ID", students.get(j).childId);
                                        studentDetailsObject.put("SCHOOL_ID", UserSession.schoolId);
                                        studentDetailsObject.put("CLASS", className);
                                        studentDetailsObject.put("GENDER", students.get(j).gender);
                                        studentDetailsObject.put("SHOE_SIZE", students.get(j).shoeSize);

                                        studentDetailsArray.put(studentDetailsObject);
                                    }
                                }
                            }
                            // The validation above guarantees at least one present student with a
                            // size, so this array is never empty here.
                            params.put("ShoeSizeSubmission", studentDetailsArray);

                            String requestBody = params.toString();

                            // The submission reply goes to its own response and error listeners,
                            // which are separate from the ones used for loading.
                            Request<?> jsonObjReq = new JsonBodyRequest4(ShoeSizeStudentsActivity.this,
                                    1,
                                    url,
                                    new ShoeSizeStudentsResponseListener(ShoeSizeStudentsActivity.this),
                                    new ShoeSizeStudentsErrorListener(ShoeSizeStudentsActivity.this),
                                    requestBody);
                            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));

                            SessionManager.getInstance(ShoeSizeStudentsActivity.this).repository.add(jsonObjReq);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {

                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showAlert("Please connect to Internet");
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called. The classes screen is started and this screen is finished.
        Intent in = new Intent(this, ShoeSizeClassesActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Shows a modal alert titled with the app name that can only be closed with its Ok button,
     * since back and outside taps are disabled.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(
                        R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                            }
                        })
                .show();
    }


    /**
     * Returns true when the active network is connected or still connecting, so a connecting
     * network counts as available. Returns false when there is no ConnectivityManager or no active
     * network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


}
