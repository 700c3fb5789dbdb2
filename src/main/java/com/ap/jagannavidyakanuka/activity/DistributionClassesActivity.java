/*
 * Loads the class list for the logged-in school. onCreate shows a wait dialog, checks the network
 * and posts the session and school details as JSON. DistributionClassesRequest,
 * DistributionClassesResponseListener and DistributionClassesErrorListener are each built around
 * this activity to send that request and handle its outcome. The pending request is kept so
 * onDestroy can cancel it.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DistributionClassesErrorListener;
import app.callbacks.DistributionClassesRequest;
import app.callbacks.DistributionClassesResponseListener;
import app.util.AppUtils;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionClassesActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    /**
     * The in-flight request, kept so onDestroy can cancel it; null before sending and after
     * cancelling.
     */
    private Request<?> classesRequest;
    public RecyclerView classesList;
    public static final int DEFAULT_CODE = 0;
    public ArrayList<ArrayList<String>> classDetails = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_classes);
        classesList = findViewById(R.id.rvClasses);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        boolean isConnected = false;
        ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityMgr != null) {
            activeNetwork = connectivityMgr.getActiveNetworkInfo();
            // A connecting network counts as online; otherwise no request is made and an alert is
            // shown.
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        if (isConnected) {
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            try {
                JSONObject object = new JSONObject();
                object.put("USER_NAME", AppState.userName);
                object.put("SESSION_ID", AppState.sessionId);
                object.put("MODULE", "DISTRIBUTION_GET_CLASSES");
                object.put("VERSION", AppState.appVersion);
                object.put("SCHOOL_ID", UserSession.schoolId);
                object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                final String mRequestBody1 = object.toString();
                // Method 1 is Volley's Request.Method.POST; the body string and both listeners are
                // passed to DistributionClassesRequest.
                Request<?> objectRequest1 = new DistributionClassesRequest(
                        DistributionClassesActivity.this, 1, url,
                        new DistributionClassesResponseListener(DistributionClassesActivity.this),
                        new DistributionClassesErrorListener(DistributionClassesActivity.this), mRequestBody1);
                // 180 s timeout with one retry; Volley grows the timeout by timeout times
                // multiplier, so the retry waits 360 s.
                objectRequest1.setRetryPolicy(new DefaultRetryPolicy(180000, 1,
                        1.0f));
                classesRequest = objectRequest1;
                SessionManager.getInstance(DistributionClassesActivity.this).repository.add(objectRequest1);
            } catch (JSONException e) {
                // Only an error while building the JSON reaches here; the wait dialog is
                // dismissed, but no alert is shown.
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
    }

    @Override
    protected void onDestroy() {
        // Cancelling tells Volley not to deliver the response, so neither listener runs against a
        // destroyed activity; dismissing the dialog keeps its window from leaking.
        if (classesRequest != null) {
            classesRequest.cancel();
            classesRequest = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Plain alert whose Ok only closes the dialog.
     */
    public final void showAlert(String msg) {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(
                getResources().getString(R.string.app_name)).setMessage(msg).setNegativeButton(
                "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }
        ).show();
    }
}
