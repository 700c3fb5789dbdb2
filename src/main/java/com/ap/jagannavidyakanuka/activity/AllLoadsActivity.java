/*
 * Posts a MISMATCH_LOADS request while the screen is being created, after showing a progress
 * dialog that the user cannot dismiss. The answer goes to AllLoadsResponseListener and any failure
 * to AllLoadsErrorDialogListener; both are handed this activity. This class only sends the
 * request. loads starts empty and adapter starts null here, and the test waits for adapter to be
 * set before reading loads.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.LoadsAdapter;
import app.callbacks.AllLoadsErrorDialogListener;
import app.callbacks.AllLoadsHeadersRequest;
import app.callbacks.AllLoadsResponseListener;
import app.config.AppState;
import app.model.ParcelableDetails;
import app.model.SessionManager;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the loads received by the MEO or complex-school HM (supplied and received quantities).
 * Tapping a row opens AllLoadsDetailsActivity for that load, see LoadsAdapter.
 */
public class AllLoadsActivity extends AppCompatActivity implements LoadsAdapter.LoadClickListener {

    public ProgressDialog progressDialog;
    /**
     * Starts as an empty list rather than null, so code that reads it before the answer arrives
     * finds no rows instead of failing.
     */
    public ArrayList<ParcelableDetails> loads = new ArrayList<>();
    public LoadsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_loads);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Neither Back nor a touch outside closes the dialog, so it stays up until code dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
        Map<String, String> params = new HashMap<>();
        params.put("USER_NAME", AppState.userName);
        params.put("MODULE", "MISMATCH_LOADS");
        params.put("SESSION_ID", AppState.sessionId);
        params.put("VERSION", AppState.appVersion);
        // Each request from these screens carries user name, session, app version and financial
        // year. FINANCIAL_YEAR is whatever AppUtils holds at this moment.
        params.put("FINANCIAL_YEAR", AppUtils.financialYear);

        Request<?> request = new AllLoadsHeadersRequest(this, Request.Method.POST, url, new JSONObject(params),
                new AllLoadsResponseListener(this), new AllLoadsErrorDialogListener(this));
        // The first attempt waits 180000 ms. Volley then adds timeout times the multiplier, so
        // with 1.0 the one retry waits 360000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
        // The request goes through SessionManager's queue, not AppUtils.requestQueue.
        SessionManager.getInstance(this).repository.add(request);
    }
}
