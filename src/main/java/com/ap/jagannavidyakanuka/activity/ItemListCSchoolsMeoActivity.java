/*
 * Fetches the item rows of one component for a complex school, and offers a submit button handled
 * by ItemListSubmitClickListener. onCreate reads COMPLEX_SCHOOL_ID and COMPONENT_ID from the
 * extras and shows the progress dialog. It then posts a JSON body built from a string map to the
 * queue from AppUtils. This activity is passed to the request, the response listener and the error
 * listener. Unlike the other screens, no connectivity check precedes the request and no retry
 * policy is set.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemListSubmitClickListener;
import app.callbacks.ItemListResponseListener;
import app.callbacks.ItemListErrorListener2;
import app.callbacks.ItemListRequest2;
import app.adapter.CsSchoolAdapter;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.RequestQueue;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ItemListCSchoolsMeoActivity extends AppCompatActivity {

    public RecyclerView itemsRecycler;
    public ProgressDialog progressDialog;
    /**
     * Queue from AppUtils.getRequestQueue, used for the one request sent in onCreate.
     */
    public RequestQueue requestQueue;
    public String complexSchoolId, componentId;
    public Button submitButton;
    public CsSchoolAdapter itemListAdapter;

    public ArrayList<ArrayList<String>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list_cschools_meo);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        requestQueue = AppUtils.getRequestQueue(this);

        submitButton = findViewById(R.id.btnsubmit);
        itemsRecycler = findViewById(R.id.rvallitemsDetails);


        // getExtras is used without a null check, so both ID extras must be supplied by the
        // caller.
        Bundle bundle = getIntent().getExtras();
        complexSchoolId = bundle.getString("COMPLEX_SCHOOL_ID");
        componentId = bundle.getString("COMPONENT_ID");
        bundle.getString("COMPONENT_NAME");

        // The submit listener receives this activity and is wired before the data request is sent.
        submitButton.setOnClickListener(new ItemListSubmitClickListener(this));

        progressDialog.show();

        String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";

        HashMap<String, String> params = new HashMap<>();
        HashMap<String,String> headers = new HashMap<String, String>();
        params.put("USER_NAME", AppState.userName);
        params.put("SESSION_ID", AppState.sessionId);
        // MODULE depends on the role text in AppState.userType: "Head Master" sends
        // TRANSFER_SCHOOLS_ITEMS and "Mandal Education Officer" sends TRANSFER_ITEMS; null or any
        // other value sends no MODULE key.
        if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Head Master")) {
            params.put("MODULE", "TRANSFER_SCHOOLS_ITEMS");
        } else if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Mandal Education Officer")) {
            params.put("MODULE", "TRANSFER_ITEMS");
        }
        // The map holds only strings, so every value, the version and IDs included, is sent as a
        // JSON string.
        params.put("FINANCIAL_YEAR", AppUtils.financialYear);
        params.put("VERSION", AppState.appVersion);
        params.put("SCHOOL_ID", complexSchoolId);
        params.put("COMPONENT_ID", componentId);
        // The map becomes the body through new JSONObject(params); the 1 equals Volley's
        // Request.Method.POST constant.
        ItemListRequest2 stringRequest = new ItemListRequest2(this,
                1, url, new JSONObject(params),
                new ItemListResponseListener(this),
                new ItemListErrorListener2(this));
        // No retry policy is set here, so whatever the request class itself sets applies.
        requestQueue.add(stringRequest);
    }

    /**
     * Modal alert titled with the app name; its single Ok button only dismisses it.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(ItemListCSchoolsMeoActivity.this).setCancelable(false)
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
