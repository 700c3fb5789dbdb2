/*
 * Asks the server for the current school's classes under the NOT_DISTRIBUTION_GET_CLASSES module
 * as soon as the screen opens. onCreate shows a blocking progress dialog and checks connectivity
 * inline. It then posts the request through the Volley queue held by SessionManager, passing this
 * activity to the response and error listeners. The public classesList and classRows fields are
 * not filled in onCreate. If the request cannot be queued, the dialog is dismissed, and without a
 * network an alert is shown.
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

import app.callbacks.NoDistributionClassesErrorListener;
import app.callbacks.NoDistributionClassesRequest;
import app.callbacks.NoDistributionClassesResponseListener;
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

public class NoDistributionClassesActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView classesList;
    public ProgressDialog progressDialog;
    /**
     * Each row is a list of strings; nothing in this class reads or writes the rows.
     */
    public ArrayList<ArrayList<String>> classRows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_classes);
        classesList = findViewById(R.id.rvClasses);

        progressDialog = new ProgressDialog(NoDistributionClassesActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog stays visible once the request is queued; only the JSON-error path and the
        // no-network path below dismiss it.
        progressDialog.show();
        final ConnectivityManager connMgr = (ConnectivityManager) (NoDistributionClassesActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        // A connection that is still being set up counts as connected, and a missing connectivity
        // service counts as offline.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (isConnected) {
            String URL = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            try {
                JSONObject object = new JSONObject();
                object.put("USER_NAME", AppState.userName);
                object.put("SESSION_ID", AppState.sessionId);
                object.put("MODULE", "NOT_DISTRIBUTION_GET_CLASSES");
                object.put("VERSION", AppState.appVersion);
                // The school comes from UserSession.schoolId, not from an intent extra.
                object.put("SCHOOL_ID", UserSession.schoolId);
                object.put("FINANCIAL_YEAR", AppUtils.financialYear);


                String Requestobject = object.toString();
                NoDistributionClassesRequest schoolStatisticsJsonRequest = new NoDistributionClassesRequest(NoDistributionClassesActivity.this, Request.Method.POST, URL, new NoDistributionClassesResponseListener(NoDistributionClassesActivity.this), new NoDistributionClassesErrorListener(NoDistributionClassesActivity.this), Requestobject);
                // 180000 ms gives each attempt a 180-second timeout, with Volley's default retry
                // count and backoff multiplier.
                schoolStatisticsJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                SessionManager.getInstance(NoDistributionClassesActivity.this).repository.add(schoolStatisticsJsonRequest);
            } catch (JSONException e) {
                if (progressDialog != null) {
                    // Skipped while the activity is finishing, so the dialog is not dismissed
                    // against a window that is going away.
                    if (progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
            }
            showAlert("Please connect to Internet");
        }
    }

    /**
     * Non-cancelable alert titled with the app name; only its Ok button closes it.
     */
    public final void showAlert(String msg) {
        new AlertDialog.Builder(NoDistributionClassesActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }
}
