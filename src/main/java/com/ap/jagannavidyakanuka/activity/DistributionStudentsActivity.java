/*
 * Fetches the students of one class for distribution and shows them in a searchable list. onCreate
 * reads CLASS from the intent and wires the search box. It then posts a DISTRIBUTION_GET_STUDENTS
 * request to the same endpoint the items screen uses. The request and both listeners are each
 * given this activity. The students list and studentsAdapter are shared between that request path
 * and the search handler. Typing filters the current adapter, and clearing the query builds a new
 * adapter over students.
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
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DistributionStudentsRequest;
import app.callbacks.StudentsResponse;
import app.callbacks.DistributionStudentsErrorListener;
import app.adapter.StudentAdapter2;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionStudentsActivity extends AppCompatActivity {

    /**
     * While this is null, typed queries are ignored.
     */
    public StudentAdapter2 studentsAdapter;
    public RecyclerView studentsRecycler;
    public ProgressDialog progressDialog;
    public SearchView searchView;
    public String className;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_students);
        studentsRecycler = (RecyclerView) findViewById(R.id.rvStudents);

        progressDialog = new ProgressDialog(DistributionStudentsActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        searchView = (SearchView) findViewById(R.id.searchId);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used without a null check; CLASS scopes the request and is passed to every
        // adapter built here.
        className = bundle.getString("CLASS");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Non-empty text goes to the adapter's filter. An empty or null query instead
                // builds a fresh adapter over the whole students list, which drops any filtering.
                if (newText != null && !newText.equals("")) {
                    // do search
                    if (studentsAdapter != null) {
                        studentsAdapter.getFilter().filter(newText);
                    }
                } else {
                    // With no students loaded, clearing the query leaves the current adapter in
                    // place.
                    if (students != null && students.size() > 0) {
                        studentsAdapter = new StudentAdapter2(DistributionStudentsActivity.this,
                                students, className);
                        studentsRecycler.setLayoutManager(new LinearLayoutManager(DistributionStudentsActivity.this,
                                RecyclerView.VERTICAL, false));
                        studentsRecycler.setAdapter(studentsAdapter);
                    }
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        // Shown before the connectivity test; every path below that does not queue the request
        // dismisses it.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                // Differs from the items request only by this MODULE value and the absence of
                // STUDENT_ID.
                jsonObject.put("MODULE", "DISTRIBUTION_GET_STUDENTS");
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("SCHOOL_ID", UserSession.schoolId);
                jsonObject.put("CLASS", className);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody = jsonObject.toString();
                Request<?> studentsRequest = new DistributionStudentsRequest(this,
                        1, url,
                        new StudentsResponse(this),
                        new DistributionStudentsErrorListener(this), requestBody);
                // Up to 180000 ms per attempt with one retry; Volley doubles the timeout to 360000
                // ms for it at multiplier 1.0.
                studentsRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                SessionManager.getInstance(this).repository.add(studentsRequest);
            } catch (JSONException e) {
                if (progressDialog != null && (progressDialog.isShowing()) && !isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && (progressDialog.isShowing()) && !isFinishing()) {
                progressDialog.dismiss();
            }
            showAlert("Please connect to Internet");
        }

    }

    /**
     * Modal alert with a single Ok button that only dismisses it.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(DistributionStudentsActivity.this).setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * One string list per student, given to StudentAdapter2 whenever the query is cleared.
     */
    public ArrayList<ArrayList<String>> students = new ArrayList<>();
}
