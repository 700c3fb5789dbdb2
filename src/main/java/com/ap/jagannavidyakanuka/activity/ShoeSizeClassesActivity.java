/*
 * Fetches the class list for the logged-in user's school when the screen opens. onCreate prepares
 * a vertical RecyclerView and shows a non-cancelable progress dialog. If a network is up, it posts
 * MODULE GET_CLASSES with UserSession.schoolId to the vehicle-details endpoint.
 * ShoeSizeClassesResponseListener and ShoeSizeClassesErrorListener receive this activity to handle
 * the reply, and an alert replaces the request when the device is offline.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ShoeSizeClassesErrorListener;
import app.callbacks.ShoeSizeClassesRequest;
import app.callbacks.ShoeSizeClassesResponseListener;
import app.adapter.ShoeSizeClassAdapter;
import app.model.ContactRecord;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoeSizeClassesActivity extends AppCompatActivity {
    public static final int NO_FLAG = 0;
    /**
     * Starts as an empty list rather than null.
     */
    public List<ContactRecord> shoeSizeClasses = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public ShoeSizeClassAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_size_classes);
        recyclerView = findViewById(R.id.rvShoeSizeClasses);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Attached before the request is queued, so rows can be laid out as soon as an adapter is
        // set.
        recyclerView.setLayoutManager(linearLayoutManager1);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the connectivity check, so the offline and JSON-failure branches are the
        // ones that must close it.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // With no ConnectivityManager or no active network the device counts as offline; a network
        // that is still connecting counts as online.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                jsonObject.put("MODULE", "GET_CLASSES");
                jsonObject.put("VERSION", AppState.appVersion);
                // The school comes from the static UserSession rather than the Intent; Android's
                // JSONObject drops the key if that value is null.
                jsonObject.put("SCHOOL_ID", UserSession.schoolId);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody;
                requestBody = jsonObject.toString();
                // request method 1 is POST
                ShoeSizeClassesRequest jsonObjectRequestHeaders = new ShoeSizeClassesRequest(this, Request.Method.POST,
                        url, new ShoeSizeClassesResponseListener(this),
                        new ShoeSizeClassesErrorListener(this), requestBody);
                // 180000 ms timeout and one retry; backoff multiplier 1 doubles the retry's
                // timeout to 360000 ms.
                jsonObjectRequestHeaders.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequestHeaders);
            } catch (JSONException e) {
                // No request was queued, so the dialog is closed here, but only if it is still
                // showing and the activity is not finishing.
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
    public void onBackPressed() {
        // super is not called. It always starts the supplier DashboardActivity and finishes this
        // screen.
        Intent back = new Intent(this, DashboardActivity.class);
        startActivity(back);
        finish();
    }

    public final void showAlert(String message) {
        // Non-cancelable and titled with the app name; its single Ok button is the only way to
        // close it.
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
