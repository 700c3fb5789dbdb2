/*
 * Loads the students of one class, taken from the "CLASS" intent extra, and filters them by name
 * as the user types. onCreate sets up the views, shows a progress dialog and, when a network is
 * up, queues a POST to RejectedLoad/RejectedLoadDetails with module NOT_DISTRIBUTION_GET_STUDENTS.
 * The response and error objects are handed this activity, and its public fields are open to them.
 * The search listener reads studentsAdapter's rows and filteredRows and does nothing while
 * studentsAdapter is null, which onCreate itself never changes.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.adapter.StudentAdapter;
import app.callbacks.JsonBodyRequest3;
import app.callbacks.NoDistributionStudentsErrorListener;
import app.callbacks.NoDistributionStudentsResponse;
import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NoDistributionStudentsActivity extends AppCompatActivity {
    /**
     * Class value read from the launching intent and sent as the CLASS parameter of the request.
     */
    public String className;
    public RecyclerView studentsRecycler;
    public StudentAdapter studentsAdapter;
    public ProgressDialog progressDialog;
    public SearchView searchView;

    public ArrayList<ArrayList<String>> studentsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_students);
        studentsRecycler = findViewById(R.id.rvStudents);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        searchView = findViewById(R.id.searchId);

        // Requires the launching intent to carry extras; getString returns null when the "CLASS"
        // key is absent, and that null is then sent as CLASS.
        className = getIntent().getExtras().getString("CLASS");

        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return  false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A null query becomes "", so it takes the empty-query branch below and every row
                // is shown again.
                if (s == null || s.equals("")) {
                    s = "";
                }
                // The list is only available once the students have been loaded
                if (studentsAdapter == null) {
                    return false;
                }
                String query = s.toLowerCase(Locale.getDefault());
                // rows is rebuilt from filteredRows on every keystroke, so filteredRows
                // must stay the unfiltered source. Both sides are lowercased with the same locale,
                // which makes the match case-insensitive.
                studentsAdapter.rows.clear();
                // An empty query restores the full unfiltered list instead of matching every row
                // against "".
                if (query.length() == 0) {
                    studentsAdapter.rows.addAll(studentsAdapter.filteredRows);
                } else {
                    // Match on the student's name column
                    for (ArrayList<String> student : studentsAdapter.filteredRows) {
                        // For example, the query "ra" matches a row whose name column is "Ravi",
                        // because "ravi" contains "ra".
                        if (student.get(1).toLowerCase(Locale.getDefault()).contains(query)) {
                            studentsAdapter.rows.add(student);
                        }
                    }
                }
                // The visible list is replaced as a whole, so the adapter is told to redraw
                // everything rather than individual positions.
                studentsAdapter.notifyDataSetChanged();

                return  false;
            }
        });
        // Shown before the connectivity check, so the failure branches below must dismiss it
        // themselves.
        progressDialog.show();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        // isConnectedOrConnecting also accepts a network that is still being set up, not only one
        // that is fully connected.
        if(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()){
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            try {
                JSONObject params = new JSONObject();
                params.put("USER_NAME", AppState.userName);
                params.put("SESSION_ID", AppState.sessionId);
                params.put("MODULE", "NOT_DISTRIBUTION_GET_STUDENTS");
                params.put("VERSION", AppState.appVersion);
                params.put("SCHOOL_ID", UserSession.schoolId);
                params.put("CLASS", className);
                params.put("FINANCIAL_YEAR", AppUtils.financialYear);

                JsonBodyRequest3 jsonstudentDetail = new JsonBodyRequest3(NoDistributionStudentsActivity.this, Request.Method.POST, url,
                        new NoDistributionStudentsResponse(NoDistributionStudentsActivity.this), new NoDistributionStudentsErrorListener(NoDistributionStudentsActivity.this), params.toString());
                // The timeout is 60000 * 3 = 180000 ms with one retry; with a backoff multiplier
                // of 1, Volley adds 1 × 180000 to the timeout, so the retry waits up to 360000 ms.
                jsonstudentDetail.setRetryPolicy(new DefaultRetryPolicy( 60000 * 3,  1,  1f));

                // The request goes into the shared queue held by the SessionManager singleton, and
                // the callbacks run later on the main thread.
                SessionManager.getInstance(NoDistributionStudentsActivity.this).repository.add(jsonstudentDetail);

            } catch (JSONException exp) {
                // Dismissing only while the activity is not finishing avoids touching a dialog
                // whose window is being torn down.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                exp.printStackTrace();
            }
        }else {

            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            // Offline, no request is made, and the user only gets this message.
            showAlert("Please connect to Internet");

        }
    }

    /**
     * Modal message box with a single button that simply closes it; setCancelable(false) stops
     * back presses from closing it.
     */
    public final void showAlert(String status){
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(status)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still showing when the activity is destroyed does not outlive
        // its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
