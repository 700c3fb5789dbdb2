/*
 * Requests transfer-school data from the server as soon as the screen opens. onCreate shows a
 * non-cancelable progress dialog and checks connectivity. When online, it queues a POST to the
 * rejected-load endpoint with MODULE TRANSFER_SCHOOLS; SchoolListResponseListener and
 * SchoolErrorListener both receive this activity to handle the outcome. Offline, the dialog is
 * dismissed and an alert asks the user to connect.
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

import app.callbacks.SchoolErrorListener;
import app.callbacks.SchoolListResponseListener;
import app.callbacks.SchoolRequest;
import app.model.SchoolOption;
import app.model.SessionManager;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<SchoolOption> rejectedSchools = new ArrayList<>();
    public static final int NO_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        // Only looked up here; this class attaches no layout manager or adapter to it.
        recyclerView = findViewById(R.id.rvComponents);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the connectivity check, so each branch below either leaves it up for the
        // queued request or dismisses it.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // With no ConnectivityManager or no active network the device counts as offline; a network
        // that is still connecting counts as online.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                // No school or load id is sent; the body identifies the caller only by user name
                // and session id.
                jsonObject.put("MODULE", "TRANSFER_SCHOOLS");
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody;
                requestBody = jsonObject.toString();
                // request method 1 is POST
                SchoolRequest jsonObjectRequestHeaders = new SchoolRequest(this, Request.Method.POST,
                        url, new SchoolListResponseListener(this),
                        new SchoolErrorListener(this), requestBody);
                // 180000 ms timeout and one retry; backoff multiplier 1 doubles the retry's
                // timeout to 360000 ms.
                jsonObjectRequestHeaders.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequestHeaders);
            } catch (JSONException e) {
                // A JSON failure leaves no request queued, so the dialog must be closed here or it
                // would block the screen.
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

    public final void showAlert(String message) {
        // Non-cancelable, so back presses and outside touches are ignored; only the Ok button
        // closes it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage(message)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
