/*
 * Lists the school records tied to one component and, when a school is tapped, asks the server for
 * that school's item details. onCreate reads a component id and a serialized record list from the
 * launching Intent. It keeps only the records whose first field equals that id and hands them to
 * SchoolAdapter, which reports taps back to onItemClick. onItemClick shows a blocking progress
 * dialog, checks connectivity and queues a POST on the shared SessionManager request queue. The
 * response and error listeners both receive this activity.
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

import app.callbacks.ReplacementJsonBodyRequest;
import app.callbacks.ReplacementSchoolsErrorListener;
import app.callbacks.ReplacementSchoolsResponseListener;
import app.adapter.SchoolAdapter;
import app.model.ExtraDetails;
import app.model.ItemDetails;
import app.model.SessionManager;
import app.model.SimpleRecord;
import app.database.SupplyDatabase;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementSchoolsActivity extends AppCompatActivity implements SchoolAdapter.SchoolItemListener {

    public RecyclerView recyclerView;
    public String componentId;
    public SupplyDatabase sessionManager;
    public List<SimpleRecord> schools;
    public ProgressDialog progressDialog;
    public String schoolId;
    public List<ExtraDetails> components;
    public List<ItemDetails> schoolList;
    public SchoolAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement_schools);
        recyclerView = findViewById(R.id.replacementSchoolsRV);
        sessionManager = new SupplyDatabase(this);
        // Built once with cancel disabled for both the back key and outside touches, so the user
        // cannot close it while a request is pending; onItemClick reuses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        componentId = getIntent().getStringExtra("Component_Id");
        schools = new ArrayList<>();
        // The empty list from the line above is replaced by whatever the Intent carries under this
        // key, so the loop below requires that extra to be present.
        schools = (List<SimpleRecord>) getIntent().getSerializableExtra("componentSchoolsDetailsList");
        ArrayList<SimpleRecord> schoolDetailsList = new ArrayList<>();
        // Filter by component: with componentId "3" and records whose first fields are "3", "5"
        // and "3", the adapter gets the first and third records in their original order.
        for (int k = 0; k < schools.size(); k++) {
            if (componentId.equals(schools.get(k).first)) {
                schoolDetailsList.add(schools.get(k));
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the adapter's SchoolItemListener, so row taps arrive in
        // onItemClick with the school id and position.
        adapter = new SchoolAdapter(this, schoolDetailsList);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onBackPressed() {
        // super is not called. Back starts a new dashboard and finishes this activity.
        Intent back = new Intent(this, ReplacementDashboardActivity.class);
        startActivity(back);
        finish();
    }


    @Override
    public void onItemClick(String SchoolId, int position) {
        // Stores the tapped id before any network work, so the field holds it even when the device
        // turns out to be offline.
        schoolId = SchoolId;
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network the device counts as offline; a network
        // that is still connecting counts as online.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                // SCHOOL_ID and this MODULE value are what set this call apart from others posted
                // to the same endpoint, such as GET_CLASSES.
                jsonObject.put("MODULE", "GET_ITEMS_MEODEO_DETAILS");
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("SCHOOL_ID", SchoolId);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody;
                requestBody = jsonObject.toString();
                // request method 1 is POST
                ReplacementJsonBodyRequest jsonObjectRequestHeaders = new ReplacementJsonBodyRequest(this, Request.Method.POST,
                        url, new ReplacementSchoolsResponseListener(this),
                        new ReplacementSchoolsErrorListener(this), requestBody);
                // Volley waits 180000 ms (three minutes) and retries once; with backoff multiplier
                // 1 the retry's timeout doubles to 360000 ms.
                jsonObjectRequestHeaders.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                // Queued asynchronously; this class itself dismisses the progress dialog only on
                // the JSON-failure and offline paths.
                SessionManager.getInstance(this).repository.add(jsonObjectRequestHeaders);
            } catch (JSONException e) {
                // Checks that the dialog is still showing and the activity is not finishing before
                // calling dismiss.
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
        // Non-cancelable and titled with the app name; its single OK button is the only way to
        // close it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage(message)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

}
