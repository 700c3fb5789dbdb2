/*
 * Loads the school or mandal breakdown for one supply load. onCreate reads vehicle, load, supplier
 * and departure details from the Intent extras and titles the screen by the logged-in user's role.
 * It also wires the logo to DashboardRedirectClickListener. It then posts the load id to the
 * rejected-load endpoint through the shared request queue. SchoolMandalResponseListener and
 * SchoolMandalErrorHandler receive this activity to handle the outcome; when offline, the dialog
 * is dismissed and an alert is shown instead.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DashboardRedirectClickListener;
import app.callbacks.SchoolMandalErrorHandler;
import app.callbacks.SchoolMandalRequest;
import app.callbacks.SchoolMandalResponseListener;
import app.adapter.MandalSchoolAdapter;
import app.model.ProductRecord;
import app.model.SessionManager;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolMandal extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageView logoImage;
    public SupplyDatabase sessionManager;
    public ProgressDialog progressDialog;
    /**
     * Copied from the Intent extras in onCreate; of these, only loadNo goes into the request built
     * here.
     */
    public String loadNo, vehicleNo, supplierId, departDate, supplierName;
    public ArrayList<ProductRecord> schools = new ArrayList<>();
    public ArrayList<ArrayList<String>> schoolRows = new ArrayList<>();
    public boolean loaded;
    public MandalSchoolAdapter schoolAdapter;
    public TextView titleView;
    public static final int NO_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_mandal);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        sessionManager = new SupplyDatabase(this);
        // getExtras must return a bundle, so the activity has to be started with extras; any
        // single missing key just leaves its field null.
        Bundle b = getIntent().getExtras();
        vehicleNo = b.getString("Vehicle_No");
        loadNo = b.getString("LoadNo");
        supplierId = b.getString("SupplierID");
        departDate = b.getString("departDate");
        supplierName = b.getString("supplierName");
        logoImage = findViewById(R.id.logo_home);
        recyclerView = findViewById(R.id.rvSchoolMandal);
        titleView = findViewById(R.id.tvschoolname);

        // && binds tighter than ||, so the title reads "List of Mandals" for a District Education
        // Officer, or for a Mandal Education Officer whose designation code is "05". A Mandal
        // Education Officer with code "03", any other role, or a null userType gets "List of
        // Schools".
        if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("District Education Officer") || UserSession.designationCode.equalsIgnoreCase("05") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer"))) {
            titleView.setText("List of Mandals");
        } else {
            titleView.setText("List of Schools");
        }
        // DashboardRedirectClickListener receives this activity and handles taps on the logo.
        logoImage.setOnClickListener(new DashboardRedirectClickListener(SchoolMandal.this));
        // Shown after the title and logo are set up, and left up while the request is pending.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // With no ConnectivityManager or no active network the else branch shows an alert; a
        // network that is still connecting counts as online.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                // This MODULE and the LOAD_ID set this call apart from SchoolActivity's request to
                // the same endpoint.
                jsonObject.put("MODULE", "GET SCHOOL/MANDAL DETAILS");
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                // Android's JSONObject drops a key whose value is null, so a missing LoadNo extra
                // means no LOAD_ID is sent at all.
                jsonObject.put("LOAD_ID", loadNo);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody;
                requestBody = jsonObject.toString();
                // request method 1 is POST
                SchoolMandalRequest jsonObjectRequestHeaders = new SchoolMandalRequest(this, Request.Method.POST,
                        url, new SchoolMandalResponseListener(this),
                        new SchoolMandalErrorHandler(this), requestBody);
                // 180000 ms timeout and one retry; backoff multiplier 1 doubles the retry's
                // timeout to 360000 ms.
                jsonObjectRequestHeaders.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequestHeaders);
            } catch (JSONException e) {
                // No request was queued, so the dialog is closed here to keep it from blocking the
                // screen.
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
        // Non-cancelable and titled with the app name; only the Ok button closes it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage(message)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
