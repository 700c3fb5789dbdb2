/*
 * Loads a list of item feedback questions from the server when the screen opens, then checks the
 * user's ratings and posts them back on submit. onCreate shows a blocking progress dialog, checks
 * connectivity and queues a GET_ITEMS_FEEDBACK request on the Volley queue held by SessionManager,
 * passing this activity to the response and error listeners. The submit handler reads the public
 * items list and checks the Radio4 ratings. It then sends an ITEMS_FEEDBACK_SUBMISSION request to
 * the same endpoint, with one JSON entry per item. Both requests use a 180-second timeout, and the
 * server tells them apart by their module value.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemsFeedbackErrorListener;
import app.callbacks.ItemsFeedbackErrorListener2;
import app.callbacks.ItemsFeedbackJsonRequest;
import app.callbacks.ItemsFeedbackRequest;
import app.callbacks.ItemsFeedbackResponse;
import app.callbacks.ItemsFeedbackResponseListener;
import app.callbacks.KeyboardHideTouchListener;
import app.callbacks.DashboardNavigationClickListener;
import app.adapter.FeedbackAdapter;
import app.model.FeedbackItemModel;
import app.model.ListEntry;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsFeedbackActivity extends AppCompatActivity {
    /**
     * Zero; it is the starting value of the counters, the empty-list test and the no-selection
     * test in the submit handler.
     */
    public static final int DEFAULT_VALUE = 0;

    public Button submitButton;
    /**
     * selectedCount is reset to zero at the start of every submit click and counts Radio4 items
     * that have a rating and are flagged Y in extraTwo.
     */
    public int extraCount = DEFAULT_VALUE, selectedCount = DEFAULT_VALUE;
    public TextView schoolNameView;
    public ImageView logoView;
    public RecyclerView feedbackList;
    public RelativeLayout headerLayout;
    /**
     * Read by the submit handler for both validation and the payload; when it is empty, validation
     * is skipped and an empty ItemsFeedBack array is sent with SCHOOL_ID set to "".
     */
    public List<FeedbackItemModel> items = new ArrayList<>();
    public List<ListEntry> entries = new ArrayList<>();
    public FeedbackAdapter feedbackAdapter;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_feedback);
        // One dialog instance serves both the load and the submit requests; it is non-cancelable,
        // so the user cannot leave it with back or outside touches while a request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        feedbackList =findViewById(R.id.itemFeedbackRV);
        headerLayout = findViewById(R.id.layout3);
        schoolNameView = findViewById(R.id.tvschoolname);
        // Only the user type "Head Master" shows the school name; any other type, or a null one,
        // hides the whole header layout.
        if (UserSession.userType!=null && UserSession.userType.equals("Head Master")){
            schoolNameView.setText(UserSession.schoolName);
        }else {
            headerLayout.setVisibility(View.GONE);
        }
        logoView = findViewById(R.id.logo_home);
        submitButton = findViewById(R.id.submitBtn);

        LinearLayout linearLayout = findViewById(R.id.button_layout);
        feedbackList.setOnTouchListener(new KeyboardHideTouchListener(ItemsFeedbackActivity.this));
        logoView.setOnClickListener(new DashboardNavigationClickListener(ItemsFeedbackActivity.this));

        // Shown before the connectivity check. Every path that does not queue a request dismisses
        // it again, but once a request is queued it stays up and nothing in this class hides it.
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        if (isNetworkAvailable()) {
            // The endpoint is AppState.baseUrl with the service path appended.
            String URL = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            try {
                // Payload for loading the items: user name and session id from AppState, the
                // GET_ITEMS_FEEDBACK module, the app version and the financial year from AppUtils.
                JSONObject object = new JSONObject();
                object.put("USER_NAME", AppState.userName);
                object.put("SESSION_ID", AppState.sessionId);
                object.put("MODULE", "GET_ITEMS_FEEDBACK");
                object.put("Version", AppState.appVersion);
                object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String VisitvolleyRequest = object.toString();
                ItemsFeedbackJsonRequest schoolStatisticsJsonRequest = new ItemsFeedbackJsonRequest(ItemsFeedbackActivity.this, Request.Method.POST, URL, new ItemsFeedbackResponseListener(ItemsFeedbackActivity.this), new ItemsFeedbackErrorListener2(ItemsFeedbackActivity.this), VisitvolleyRequest);
                // DefaultRetryPolicy takes the initial timeout in milliseconds, so 180000 allows
                // 180 seconds per attempt, with Volley's default retry count and backoff
                // multiplier.
                schoolStatisticsJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Adding the request to the queue starts it asynchronously, so onCreate goes on to
                // wire the submit button before any response arrives.
                SessionManager.getInstance(ItemsFeedbackActivity.this).repository.add(schoolStatisticsJsonRequest);
            } catch (JSONException e) {
                if (progressDialog != null) {
                    // The isShowing test avoids a second dismiss, and dismiss is skipped while the
                    // activity is finishing, because dismissing a dialog whose window is going
                    // away can throw.
                    if (progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
            }
            // Without a network no request is made and items stays unchanged; the user sees only
            // this alert.
            showAlert("Please connect to Internet");
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid starts true, so an empty items list goes straight to submission; each
                // failed check sets it false and shows its own error dialog, and then nothing is
                // sent.
                boolean isValid = true;
                selectedCount = DEFAULT_VALUE;
                if(items.size()!=DEFAULT_VALUE){
                    // Count the Radio4 items that have a rating selected
                    for (int i=0;i<items.size();i++){
                        if (items.get(i).inputType.equals("Radio4")){
                            // All three conditions must hold: a non-null, non-empty rating and
                            // extraTwo equal to Y in any case. For example, three Radio4 items
                            // where only one is rated Good with extraTwo "y" give selectedCount 1,
                            // which passes this check.
                            if (items.get(i).defaultValue!=null && !items.get(i).defaultValue.equals("") && items.get(i).extraTwo.equalsIgnoreCase("Y")){
                                selectedCount++;
                            }
                        }
                    }
                    // When at least one rating counts, every Radio4 item rated exactly Poor needs
                    // non-empty remarks in extraOne. The loop stops at the first item without
                    // them, so only one error dialog appears even when several items fail.
                    if (selectedCount != DEFAULT_VALUE){
                        for (int i=0;i<items.size();i++){
                            if (items.get(i).inputType.equals("Radio4")){
                                if ("Poor".equals(items.get(i).defaultValue)){
                                    if (items.get(i).extraOne.equals("")){
                                        isValid = false;
                                        showErrorDialog("Please enter remarks for "+items.get(i).componentName);
                                        break;
                                    }
                                }
                            }
                        }
                    }else {
                        // If no Radio4 rating counts, submission is blocked, even when items of
                        // other input types have values.
                        isValid = false;
                        showErrorDialog("Please select atleast one option ");
                    }

                }else {
                    isValid = true;

                }
                // Sending reuses the same dialog, network check and error handling as the load in
                // onCreate.
                if (isValid){
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    if (isNetworkAvailable()) {
                        String URL = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                        try {
                            JSONObject object = new JSONObject();

                            object.put("USER_NAME", AppState.userName);
                            object.put("SESSION_ID", AppState.sessionId);
                            object.put("Module", "ITEMS_FEEDBACK_SUBMISSION");
                            object.put("VERSION", AppState.appVersion);
                            // Only the first item's subComponentId is sent as SCHOOL_ID; the
                            // subComponentId values of the other items are not included.
                            object.put("SCHOOL_ID",items.isEmpty() ? "" : items.get(0).subComponentId);
                            object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                            final JSONArray jsonArrayOne = new JSONArray();
                            for(int i=0;i<items.size();i++){
                                JSONObject jsonObjectOne = new JSONObject();
                                jsonObjectOne.put("COMPONENT_ID",items.get(i).componentId);
                                // VALUE uses the item's own value first, falls back to a non-empty
                                // defaultValue, and is left out of the entry when both are empty.
                                // For example, value "" and defaultValue "Poor" sends VALUE Poor.
                                // VALUE_REMARKS is included in every entry.
                                if (!items.get(i).value.equals("")){
                                    jsonObjectOne.put("VALUE",items.get(i).value);
                                }else if (items.get(i).defaultValue != null && !items.get(i).defaultValue.equals("")){
                                    jsonObjectOne.put("VALUE",items.get(i).defaultValue);
                                }
                                jsonObjectOne.put("VALUE_REMARKS",items.get(i).extraOne);
                                jsonArrayOne.put(jsonObjectOne);
                            }

                            // ItemsFeedBack holds one entry per item, in list order.
                            object.put("ItemsFeedBack", jsonArrayOne);
                            String VisitvolleyRequest = object.toString();
                            ItemsFeedbackRequest schoolStatisticsJsonRequest = new ItemsFeedbackRequest(ItemsFeedbackActivity.this, Request.Method.POST, URL, new ItemsFeedbackResponse(ItemsFeedbackActivity.this), new ItemsFeedbackErrorListener(ItemsFeedbackActivity.this), VisitvolleyRequest);
                            schoolStatisticsJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            SessionManager.getInstance(ItemsFeedbackActivity.this).repository.add(schoolStatisticsJsonRequest);
                        } catch (JSONException e) {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing() && !isFinishing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            e.printStackTrace();
                        }
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }
                        showAlert("Please connect to Internet");
                    }
                }
            }

        });
    }

    /**
     * Non-cancelable androidx alert whose single OK button closes it; it is used for the
     * no-network message.
     */
    public final void showAlert(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ItemsFeedbackActivity.this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network; a
     * network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the framework AlertDialog with the app name as its title. Back and outside touches do
     * not close it; only its Ok button does. It shows the validation errors from the submit
     * handler.
     */
    public final void showErrorDialog(String errorMessage){
        new AlertDialog.Builder(ItemsFeedbackActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name))
                .setMessage(errorMessage)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                       dialog.dismiss();
                    }
                }).show();
    }
}
