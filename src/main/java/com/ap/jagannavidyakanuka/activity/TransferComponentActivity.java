/*
 * Loads the transfer component details for the school id passed in the launching intent, by
 * posting a JSON request built from the session values in AppState. The request goes through the
 * Volley queue held by SessionManager, and its success and error callbacks are handed this
 * activity. The progress dialog is shown before the connectivity check. This class dismisses it
 * only when the device is offline or building the body fails; on the network path it stays up for
 * the callbacks.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.callbacks.TransferComponentErrorListener;
import app.callbacks.TransferComponentRequest;
import app.callbacks.TransferComponentResponse;
import app.config.AppState;
import app.model.ParcelableItem;
import app.model.SessionManager;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferComponentActivity extends AppCompatActivity {

    public RecyclerView componentsList;
    public ProgressDialog progressDialog;
    public ArrayList<ParcelableItem> components = new ArrayList<>();
    public String complexSchoolId;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_component);

        componentsList = findViewById(R.id.rvComponents);

        progressDialog = new ProgressDialog(TransferComponentActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. If "ComplexSchoolID" is absent, the id is null,
        // and JSONObject.put with a null value drops SCHOOL_ID from the body instead of sending
        // it.
        complexSchoolId = extras.getString("ComplexSchoolID");
        // Shown before the connectivity check, so each failure branch below has to dismiss it
        // itself.
        progressDialog.show();
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        // A network that is still connecting counts as online here, so the request may be queued
        // before the link is fully up.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            String serviceURL = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonBody = null;
            try {
                jsonBody = new JSONObject();
                jsonBody.put("USER_NAME", AppState.userName);
                jsonBody.put("SESSION_ID", AppState.sessionId);
                // MODULE depends on the role: "Mandal Education Officer" or "Head Master",
                // compared ignoring case. Any other role, or a null one, sends the body without a
                // MODULE key.
                if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Mandal Education Officer"))
                    jsonBody.put("MODULE", "TRANSFER_COMPONENTS");
                else if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Head Master"))
                    jsonBody.put("MODULE", "TRANSFER_SCHOOLS_COMPONENTS");
                jsonBody.put("FINANCIAL_YEAR", AppUtils.financialYear);
                jsonBody.put("VERSION", AppState.appVersion);
                jsonBody.put("SCHOOL_ID", complexSchoolId);

                final String requestBody = jsonBody.toString();
                // 180000 ms is three minutes per attempt.
                int MY_SOCKET_TIMEOUT_MS = 180000;
                TransferComponentRequest stringRequest = new TransferComponentRequest(TransferComponentActivity.this, Request.Method.POST, serviceURL, new TransferComponentResponse(TransferComponentActivity.this), new TransferComponentErrorListener(TransferComponentActivity.this), requestBody);
                // Volley allows one retry, and each retry adds timeout × multiplier to the
                // timeout. The first attempt waits 180000 ms, and the retry waits 180000 + 180000
                // × 1.0 = 360000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0F));
                // The dialog is left showing after queuing; closing it is up to the response and
                // error listeners, which were given this activity.
                SessionManager.getInstance(TransferComponentActivity.this).repository.add(stringRequest);
            } catch (JSONException e) {

                // Dismissing only while the activity is not finishing avoids touching a window
                // that is being torn down.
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

    /**
     * Builds a non-cancelable alert titled with the app name, so only its "Ok" button closes it.
     */
    public final void showAlert(String message) {
        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .show();
    }

}
