/*
 * Shows the sizes of one load. It reads the load id from the intent, wires the submit button and
 * posts MISMATCH_LOAD_DETAILS with that id. The answer goes to AllLoadsDetailsResponseListener and
 * failures to AllLoadsErrorListener, both handed this activity. itemsList and adapter are filled
 * after the answer arrives, and the test waits for both. showAlert is the one-button message
 * dialog these screens use.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReceiptDetailsAdapter;
import app.callbacks.AllLoadsDetailsResponseListener;
import app.callbacks.AllLoadsErrorListener;
import app.callbacks.AllLoadsSubmitClickListener;
import app.callbacks.JsonObjectHeadersRequest;
import app.config.AppState;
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
 * Lists the sizes of one load (extra tempLoadID) with supplied and earlier received quantities; the
 * new received quantities are sent by AllLoadsSubmitClickListener.
 */
public class AllLoadsDetailsActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public ReceiptDetailsAdapter adapter;
    public String tempLoadId;
    /**
     * Each row is a list of strings indexed by position. The test reads a row as [02, Belts, 0201,
     * Small (24 in), 50, 45, 0]: item id, item name, size id, size name, supplied 50, previously
     * received 45, and a trailing 0.
     */
    public ArrayList<ArrayList<String>> itemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_loads_details);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Read before the request is built, because the request sends this value as TEMP_LOAD_ID.
        // The test's second screen reuses the same intent to reload the same load.
        tempLoadId = getIntent().getStringExtra("tempLoadID");
        recyclerView = findViewById(R.id.rv_all_loads_details);
        // The button is wired before the rows arrive. What a tap does is decided by
        // AllLoadsSubmitClickListener, which is handed this activity.
        findViewById(R.id.btn_all_loads_submit).setOnClickListener(new AllLoadsSubmitClickListener(this));
        // Shown before the request is queued. Because it cannot be cancelled, the screen stays
        // blocked until code dismisses the dialog.
        progressDialog.show();

        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
        Map<String, String> params = new HashMap<>();
        params.put("USER_NAME", AppState.userName);
        params.put("MODULE", "MISMATCH_LOAD_DETAILS");
        params.put("SESSION_ID", AppState.sessionId);
        params.put("VERSION", AppState.appVersion);
        params.put("FINANCIAL_YEAR", AppUtils.financialYear);
        params.put("TEMP_LOAD_ID", tempLoadId);

        Request<?> request = new JsonObjectHeadersRequest(this, Request.Method.POST, url, new JSONObject(params),
                new AllLoadsDetailsResponseListener(this), new AllLoadsErrorListener(this));
        // Same timing as the loads list: 180000 ms for the first attempt, then one retry whose
        // timeout Volley doubles to 360000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
        SessionManager.getInstance(this).repository.add(request);
    }

    /**
     * Builds a new dialog on every call, titled with the app name, with one Ok button that only
     * closes it. setCancelable(false) means Back does not close it, so the user has to press Ok.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
