/*
 * Lists schools for a transfer and opens TransferComponentActivity for the row tapped. onCreate
 * posts the session and a role-dependent MODULE to the RejectedLoad endpoint through
 * AppUtils.getRequestQueue. ComplexSchoolListResponseListener and
 * TransferComplexSchoolErrorListener handle the reply. onItemClick takes element 0 of the tapped
 * row in schoolDetails as the school id, so the rows must follow the adapter's order.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ComplexSchoolListResponseListener;
import app.callbacks.JsonHeadersRequest;
import app.callbacks.TransferComplexSchoolErrorListener;
import app.adapter.ItemListAdapter;
import app.model.SessionManager;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferComplexSchoolActivity extends AppCompatActivity implements ItemListAdapter.ItemClickListener {

    public RecyclerView complexSchoolsList;
    /**
     * Holds one list of strings per school, whose element 0 is the id passed on when the row is
     * tapped.
     */
    public ArrayList<ArrayList<String>> schoolDetails = new ArrayList<>();
    public RequestQueue requestQueue;

    public ItemListAdapter adapter;
    /**
     * Stays "-1" until a row is tapped, then holds the last id passed on.
     */
    public String selectedComplexSchoolId = "-1";
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_complex_school);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        requestQueue = AppUtils.getRequestQueue(this);
        complexSchoolsList = findViewById(R.id.complexSchoolsRV);
        // The wait dialog is shown before the request is queued.
        progressDialog.show();

        String url = AppState.baseUrl + "RejectedLoad/RejectedLoads";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headerParams = new HashMap<>();

        params.put("USER_NAME", AppState.userName);
        params.put("SESSION_ID", AppState.sessionId);

        // The role in AppState.userType picks MODULE. For any other role, or null, no MODULE
        // is sent.
        if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Head Master")) {
            params.put("MODULE", "TRANSFER_SCHOOLS");
        } else if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Mandal Education Officer")) {
            params.put("MODULE", "TRANSFER_COMPLEX_SCHOOLS");
        }

        params.put("VERSION", AppState.appVersion);
        params.put("FINANCIAL_YEAR", AppUtils.financialYear);

        // The parameter map becomes the JSON body of a POST (method 1).
        Request<?> jsonObjReq = new JsonHeadersRequest(
                this,
                1,
                url,
                new JSONObject(params),
                new ComplexSchoolListResponseListener(this),
                new TransferComplexSchoolErrorListener(this));
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));

        // Adding request to request queue
        requestQueue.add(jsonObjReq);

    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this, TransferComponentActivity.class);
        // Throws IndexOutOfBoundsException if position is beyond schoolDetails or the row is
        // empty.
        selectedComplexSchoolId = schoolDetails.get(position).get(0);
        intent.putExtra("ComplexSchoolID", selectedComplexSchoolId);
        startActivity(intent);
    }
}
