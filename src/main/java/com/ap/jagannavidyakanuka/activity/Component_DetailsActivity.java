/*
 * Loads the item list for one component of one load, named by the COMPONENT_ID and LOAD_ID extras,
 * from the same RejectedLoad/RejectedLoadDetails endpoint that Component uses, with an item-level
 * MODULE. onCreate builds the progress dialog, binds the views and attaches listener objects from
 * app.callbacks that each receive this activity. It then reads the extras and, if
 * isNetworkAvailable, queues the request. Several public fields, such as selectedDate,
 * verifyReceived, datePickerDialog and items, are never assigned in this class.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.callbacks.ComponentDetailsErrorListener2;
import app.callbacks.ComponentDetailsRequest2;
import app.callbacks.ComponentDetailsResponseListener;
import app.callbacks.ComponentRadioChangeListener;
import app.callbacks.ComponentSubmitClickListener;
import app.callbacks.DatePickerClick;
import app.callbacks.OpenDashboardClick;
import app.model.ItemRef;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Component_DetailsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public RecyclerView itemsList;
    public RadioGroup acknowledgeGroup;
    public EditText remarksField;
    public LinearLayout radioButtonLayout, remarksLayout, dateLayout;
    public ImageView logoView;
    public DatePickerDialog datePickerDialog;
    public TextView dateView;
    public Button submitButton;
    public ProgressDialog progressDialog;
    /**
     * componentId and loadId go into the request; componentName is read from the extras but not
     * sent.
     */
    public String componentName, componentId, loadId, selectedDate;
    public String verifyReceived;
    /**
     * Starts empty; nothing in this class adds to it.
     */
    public ArrayList<ItemRef> items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_component_details);

        // Created before the views and extras are read, so it exists for the request path and for
        // both error branches.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Getting objects
        itemsList = (RecyclerView) findViewById(R.id.rvItemDetailsList);
        acknowledgeGroup = (RadioGroup) findViewById(R.id.rg_acknowledge);
        remarksField = (EditText) findViewById(R.id.et_remarks);

        radioButtonLayout = (LinearLayout) findViewById(R.id.ll_radiobutton);
        remarksLayout = (LinearLayout) findViewById(R.id.ll_remarks);
        logoView = (ImageView) findViewById(R.id.logo_home);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateView = (TextView) findViewById(R.id.tv_Date);
        // The date field is made clickable and focusable, and TYPE_NULL asks for no text input, so
        // a tap reaches DatePickerClick instead of raising a keyboard.
        dateView.setClickable(true);
        dateView.setFocusable(true);
        dateView.setInputType(InputType.TYPE_NULL);
        submitButton = (Button) findViewById(R.id.btnsubmit);

        // Setting Listeners
        logoView.setOnClickListener(new OpenDashboardClick(this));
        // Events from the logo, date field, radio group and submit button each go to a separate
        // app.callbacks class constructed with this activity.
        dateView.setOnClickListener(new DatePickerClick(this));
        acknowledgeGroup.setOnCheckedChangeListener(new ComponentRadioChangeListener(this));
        submitButton.setOnClickListener(new ComponentSubmitClickListener(this));

        // Getting data from Previous Screen
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the launching intent has no extras, so this screen must be
        // started with them; a missing key yields null here and is sent as such.
        componentId = bundle.getString("COMPONENT_ID");
        componentName = bundle.getString("COMPONENT_NAME");
        loadId = bundle.getString("LOAD_ID");

        // Shown before the network check; only the offline and JSON-error branches dismiss it
        // here.
        progressDialog.show();
        if (isNetworkAvailable()) {

            final String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put("USER_NAME", AppState.userName);
                jsonRequest.put("SESSION_ID", AppState.sessionId);
                // AppState.userType is tested first, so UserSession.userType is read only when it
                // is set. In that case role must be non-null. Unlike Component, a null
                // AppState.userType sends no MODULE even for a Head Master.
                if (AppState.userType != null && UserSession.userType.equalsIgnoreCase("Head Master") &&
                        AppState.complexSchool.equalsIgnoreCase("Y")) {
                    jsonRequest.put("MODULE", "TRANSFER_ITEMS_HM");
                } else if (AppState.userType != null && UserSession.userType.equalsIgnoreCase("Head Master") &&
                        AppState.complexSchool.equalsIgnoreCase("N")) {
                    jsonRequest.put("MODULE", "TRANSFER_ITEMS_SHM");
                }
                // Example: if ChangeFYActivity set AppUtils.financialYear to 2022-2023, that
                // string is sent as FINANCIAL_YEAR.
                jsonRequest.put("FINANCIAL_YEAR", AppUtils.financialYear);
                jsonRequest.put("VERSION", AppState.appVersion);
                jsonRequest.put("SCHOOL_ID", UserSession.schoolId);
                // COMPONENT_ID and LOAD_ID are what this request adds over the component-list
                // request built in Component.
                jsonRequest.put("COMPONENT_ID", componentId);
                jsonRequest.put("LOAD_ID", loadId);

                String requestBody = jsonRequest.toString();
                Request<?> jsonObjectRequest = new ComponentDetailsRequest2(Component_DetailsActivity.this,
                        Request.Method.POST, url, new ComponentDetailsResponseListener(Component_DetailsActivity.this),
                        new ComponentDetailsErrorListener2(Component_DetailsActivity.this), requestBody);
                // Volley timeout of 180000 ms with one retry, matching the other screens.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                SessionManager.getInstance(Component_DetailsActivity.this).repository.add(jsonObjectRequest);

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
            // Offline, the screen stays open with no items behind the message, and the request is
            // not retried.
            showMessage("Please connect to Internet");
        }
    }

    public final void showMessage(String message) {
        // Platform AlertDialog, non-cancelable, with one Ok button that only dismisses it.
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

    /**
     * True only when a ConnectivityManager exists and its active network is connected or
     * connecting; a null manager or no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        return isConnected;
    }
}
