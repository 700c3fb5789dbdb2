/*
 * Loads the items open for replacement for the signed-in role as soon as the screen opens, posting
 * a JSON request whose MODULE depends on UserSession.userType. The response and error listeners
 * receive this activity. Through ReplacementAdapter.ReplacementCallback, a tap on an item comes
 * back to onItemSelected, which opens the size screen for a Head Master or the school list for an
 * officer. sizeDetails and schoolDetails are passed on as intent extras there, so they must be
 * filled before an item is tapped.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.adapter.ReplacementAdapter;
import app.callbacks.ReplacementDashboardRequest;
import app.callbacks.ReplacementDashboardResponse;
import app.callbacks.ReplacementErrorListener;
import app.config.AppState;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.model.ExtraDetails;
import app.model.ItemDetails;
import app.model.Label;
import app.model.SessionManager;
import app.model.SimpleRecord;
import app.util.AppUtils;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementDashboardActivity extends AppCompatActivity implements ReplacementAdapter.ReplacementCallback {

    public RecyclerView recyclerView;
    public ReplacementAdapter componentAdapter;
    public List<Label> components;
    public ProgressDialog progressDialog;
    public SupplyDatabase repository;
    /**
     * Passed to ReplacementActivity as "componentSizeDetailsList". That screen loops over it at
     * once, so it must not be null for a Head Master.
     */
    public List<ExtraDetails> sizeDetails;
    /**
     * Passed to ReplacementSchoolsActivity as "componentSchoolsDetailsList" for officer roles.
     */
    public List<SimpleRecord> schoolDetails;
    public List<ItemDetails> reasons;

    @Override
    public void onBackPressed() {
        // Does not call super. Back always starts DashboardActivity and finishes this screen.
        startActivity(new Intent(ReplacementDashboardActivity.this, DashboardActivity.class));
        // Removes this screen from the back stack after starting the dashboard.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement);

        recyclerView = findViewById(R.id.replacement_RV);

        // The user cannot dismiss the dialog. It is dismissed in this file only on a JSON failure
        // or when there is no network.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        repository = new SupplyDatabase(this);

        // Shown before the network check so the whole load is covered.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // A missing ConnectivityManager or a null active network counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // Uses the same endpoint as replacement submission. MODULE selects the officer list or
            // the Head Master list.
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);

                if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {
                    jsonObject.put("MODULE", "GET_ITEMS_MEODEO");
                } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
                    jsonObject.put("MODULE", "GET_ITEMS_QUESTIONS");
                }

                String requestBody = jsonObject.toString();
                Request<?> jsonObjectRequest = new ReplacementDashboardRequest(ReplacementDashboardActivity.this, Request.Method.POST,
                        url,
                        new ReplacementDashboardResponse(ReplacementDashboardActivity.this),
                        new ReplacementErrorListener(ReplacementDashboardActivity.this),
                        requestBody);
                // 180000 ms gives each attempt a 180 second timeout, with Volley's default retries
                // and backoff.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Queued through the shared SessionManager instance, so the results reach this
                // activity through the listeners above.
                SessionManager.getInstance(ReplacementDashboardActivity.this).repository.add(jsonObjectRequest);
            } catch (JSONException e) {
                // Dismisses only while the dialog is showing and the activity is not finishing.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            // With no network nothing is requested, and the list stays empty until the screen is
            // opened again.
            showMessage("Please connect to Internet");
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, titled with the app name, with a single OK button.
     */
    public final void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onItemSelected(String id, int position) {

        Intent intent = null;
        if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {
            intent = new Intent(this, ReplacementSchoolsActivity.class);
            intent.putExtra("componentSchoolsDetailsList", (Serializable) schoolDetails);
        } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
            intent = new Intent(this, ReplacementActivity.class);
            intent.putExtra("componentSizeDetailsList", (Serializable) sizeDetails);
        } else {
            return;
        }

        intent.putExtra("Component_Id", id);
        // This screen is not finished, so it stays in the back stack below the opened screen.
        startActivity(intent);
    }
}
