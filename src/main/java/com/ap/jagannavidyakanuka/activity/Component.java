/*
 * Fetches the list of transferable components for the current school as soon as the screen opens,
 * posting to RejectedLoad/RejectedLoadDetails with a MODULE chosen from the user type and the
 * complex-school flag. onCreate shows the progress dialog first. It then either queues the request
 * through SessionManager.getInstance or, when offline, dismisses the dialog and shows a message.
 * The reply goes to ComponentsResponseHandler or ComponentErrorHandler, both given this activity,
 * and the logo leads back to DashboardActivity.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.callbacks.ComponentErrorHandler;
import app.callbacks.ComponentJsonRequest;
import app.callbacks.ComponentsResponseHandler;
import app.model.ItemSummary;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Component extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * componentsList and components are public and are not filled anywhere in this class; onCreate
     * only sends the query.
     */
    public RecyclerView componentsList;
    public ImageView logoView;
    public ProgressDialog progressDialog;
    public ArrayList<ItemSummary> components = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_component);

        // Getting objects
        componentsList = (RecyclerView) findViewById(R.id.rvComponents);
        logoView = (ImageView) findViewById(R.id.logo_home);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Tapping the logo goes to DashboardActivity with CLEAR_TOP, finishing any activities
        // above an existing instance in the task.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboardIntent = new Intent(Component.this, DashboardActivity.class);
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboardIntent);
            }
        });

        // Shown before the connectivity check; the offline and JSON-error branches dismiss it,
        // while the request branch leaves it showing.
        progressDialog.show();
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager != null ?
                connectivityManager.getActiveNetworkInfo() : null;
        boolean isConnected = (networkInfo != null && (networkInfo.isConnectedOrConnecting()));
        if (isConnected) {
            final String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonRequest = new JSONObject();
            try {
                // USER_NAME is read from AppState here, while the logout request in
                // ChangeFYActivity reads it from UserSession.
                jsonRequest.put("USER_NAME", AppState.userName);
                jsonRequest.put("SESSION_ID", AppState.sessionId);
                // Only a Head Master gets a MODULE: complexSchool Y selects TRANSFER_COMPONENTS_HM
                // and N selects TRANSFER_COMPONENTS_SHM. A null userType, any other type or any
                // other complexSchool value sends the request with no MODULE key.
                if (UserSession.userType != null) {
                    if (UserSession.userType.equalsIgnoreCase("Head Master") &&
                            AppState.complexSchool.equalsIgnoreCase("Y")) {
                        jsonRequest.put("MODULE", "TRANSFER_COMPONENTS_HM");
                    } else if (UserSession.userType.equalsIgnoreCase("Head Master") &&
                            AppState.complexSchool.equalsIgnoreCase("N")) {
                        jsonRequest.put("MODULE", "TRANSFER_COMPONENTS_SHM");
                    }
                }
                // This is the same AppUtils.financialYear value that ChangeFYActivity assigns.
                jsonRequest.put("FINANCIAL_YEAR", AppUtils.financialYear);
                jsonRequest.put("VERSION", AppState.appVersion);
                jsonRequest.put("SCHOOL_ID", UserSession.schoolId);

                String requestBody = jsonRequest.toString();
                Request<?> jsonObjectRequest = new ComponentJsonRequest
                        (Component.this, Request.Method.POST, url, new ComponentsResponseHandler(Component.this), new ComponentErrorHandler(Component.this), requestBody);

                // 180000 ms timeout with one retry, the same policy the other requests in these
                // screens use.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                SessionManager.getInstance(Component.this).repository.add(jsonObjectRequest);

            } catch (JSONException e) {
                if (progressDialog != null && (progressDialog.isShowing()) && (!isFinishing())) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && (progressDialog.isShowing()) && (!isFinishing())) {
                progressDialog.dismiss();
            }
            // Reached when there is no ConnectivityManager, no active network, or a network that
            // is neither connected nor connecting; no request is made and nothing retries later.
            showMessage("Please connect to Internet");
        }
    }

    public final void showMessage(String message) {
        // Platform AlertDialog, non-cancelable, whose single Ok button only dismisses it.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
