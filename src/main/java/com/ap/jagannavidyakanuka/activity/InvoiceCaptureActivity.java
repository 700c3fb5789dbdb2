/*
 * Shows a supplier's load list or the schools of one chosen load, depending on the flowtype extra.
 * For "load", both header layouts are hidden and a SUPPLIER LOAD LIST request is posted. For
 * "school", the headers show the vehicle number and departure date from AppState, and a SUPPLIER
 * SCHOOLS LIST request carries AppState.loadId. Each flow uses its own request and listener
 * classes, each given this activity. populateList binds loadList or schoolList to the
 * RecyclerView. Back from the school view reopens this screen in load mode, and back from the load
 * view opens the supplier DashboardActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.InvoiceCaptureResponseListener;
import app.callbacks.InvoiceCaptureErrorListener;
import app.callbacks.InvoiceJsonBodyRequest;
import app.callbacks.InvoiceCaptureResponseListener2;
import app.callbacks.InvoiceCaptureErrorListener2;
import app.callbacks.InvoiceCaptureRequest;
import app.adapter.InvoiceLoadsAdapter;
import app.model.SessionManager;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceCaptureActivity extends AppCompatActivity {

    /**
     * Holds the flowtype extra, compared case-insensitively with "load" and "school"; any other
     * value sends no request, and onBackPressed treats it like load.
     */
    public String flowType;
    public InvoiceLoadsAdapter invoiceAdapter;
    public TextView vehicleNoView, departureDateView;
    public ProgressDialog progressDialog;
    public LinearLayout loadLayout, schoolLayout;

    /**
     * Rows for the load view and the school view, one string list per row; populateList picks one
     * of them by its argument.
     */
    public ArrayList<ArrayList<String>> loadList = new ArrayList<>();
    public ArrayList<ArrayList<String>> schoolList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_capture);

        loadLayout = (LinearLayout) findViewById(R.id.layout3);
        schoolLayout = (LinearLayout) findViewById(R.id.layout4);
        vehicleNoView = (TextView) findViewById(R.id.vehicleNoTv);
        departureDateView = (TextView) findViewById(R.id.departureDateTv);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Data..");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The returned queue is not kept; both requests below are added to SessionManager's queue
        // instead.
        AppUtils.getRequestQueue(this);

        Intent intent = getIntent();
        flowType = intent.getStringExtra("flowtype");

        // The load flow hides both header layouts and asks for the supplier's loads; its body
        // carries no LOAD_ID.
        if(flowType.equalsIgnoreCase("load")) {
            loadLayout.setVisibility(View.GONE);
            schoolLayout.setVisibility(View.GONE);
            progressDialog.show();
            if(isNetworkAvailable()) {
                String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("USER_NAME", AppState.userName);
                    jsonObject.put("SESSION_ID", AppState.sessionId);
                    jsonObject.put("MODULE", "SUPPLIER LOAD LIST");
                    jsonObject.put("VERSION", AppState.appVersion);
                    jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    String requestBody = jsonObject.toString();
                    Request<?> invoiceJsonRequest = new InvoiceJsonBodyRequest(this,
                            1, url,
                            new InvoiceCaptureResponseListener(this),
                            new InvoiceCaptureErrorListener(this), requestBody);
                    // Up to 180000 ms per attempt and one retry, which Volley gives 360000 ms at
                    // multiplier 1.0.
                    invoiceJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                    SessionManager.getInstance(this).repository.add(invoiceJsonRequest);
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
        } else if (flowType.equalsIgnoreCase("school")) {
            // The headers are filled before the request is sent, so they show even when the
            // request fails or the device is offline.
            loadLayout.setVisibility(View.VISIBLE);
            schoolLayout.setVisibility(View.VISIBLE);
            // The vehicle number and departure date shown come from AppState.vehicleNo and
            // AppState.departureDate, and the LOAD_ID sent below from AppState.loadId.
            vehicleNoView.setText(AppState.vehicleNo);
            departureDateView.setText(AppState.departureDate);
            progressDialog.show();
            if(isNetworkAvailable()) {
                String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("USER_NAME", AppState.userName);
                    jsonObject.put("SESSION_ID", AppState.sessionId);
                    jsonObject.put("MODULE", "SUPPLIER SCHOOLS LIST");
                    jsonObject.put("VERSION", AppState.appVersion);
                    jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    jsonObject.put("LOAD_ID", AppState.loadId);
                    String requestBody = jsonObject.toString();
                    Request<?> invoiceRequest = new InvoiceCaptureRequest(this,
                            1, url,
                            new InvoiceCaptureResponseListener2(this),
                            new InvoiceCaptureErrorListener2(this), requestBody);
                    // Same timeout and retry settings as the load request.
                    invoiceRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                    SessionManager.getInstance(this).repository.add(invoiceRequest);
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
    }

    /**
     * Each call makes a new vertical layout manager and a new adapter. "load" in any case selects
     * loadList, and every other value selects schoolList. Either way the adapter receives the same
     * loadType that chose its list.
     */
    public void populateList(String loadType) {

        RecyclerView invoiceLoadRecycler = (RecyclerView) findViewById(R.id.all_loads);
        invoiceLoadRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if(loadType.equalsIgnoreCase("load")) {
            invoiceAdapter = new InvoiceLoadsAdapter(this, loadList, loadType);
        } else {
            invoiceAdapter = new InvoiceLoadsAdapter(this, schoolList, loadType);
        }

        invoiceLoadRecycler.setAdapter(invoiceAdapter);
    }

    @Override
    public void onBackPressed() {
        // The school view returns to a new load view; this instance is finished after the next
        // screen starts, so it is not left on the back stack.
        if(flowType.equalsIgnoreCase("school")) {
            Intent intent = new Intent(InvoiceCaptureActivity.this,
                    InvoiceCaptureActivity.class);
            intent.putExtra("flowtype", "load");
            startActivity(intent);
        } else {
            Intent intent = new Intent(InvoiceCaptureActivity.this,
                    DashboardActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public final void showAlert(String message) {
        new AlertDialog.Builder(InvoiceCaptureActivity.this).setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Offline when the ConnectivityManager or the active network is null; a connecting network
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
