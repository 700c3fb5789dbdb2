/*
 * Records why a student's kit was not distributed: whether the kit was physically given, plus a
 * reason chosen from a spinner. The reasons come from AppState.schoolList and are split by their
 * third element into a Yes list and a No list. The radio group decides which list fills the
 * spinner, and every list starts with a placeholder row. When the intent already carries both a
 * kit answer and a remark name, the screen becomes read-only with both preset. Otherwise submit
 * checks both choices and posts a NOT_DISTRIBUTED_REMARKS_SUBMISSION request through the Volley
 * queue held by SessionManager.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DistributionResponseListener;
import app.callbacks.NoDistributionErrorListener;
import app.callbacks.NoDistributionRemarksJsonRequest;
import app.adapter.SpinnerAdapter;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoDistributionRemarksActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Copied from the intent extras; KIT_ISSUED and REMARK_NAME must be present, since onCreate
     * calls equals on them directly.
     */
    public String kitIssued, remarkName, className, studentId;
    public RadioGroup kitGroup;
    public RadioButton selectedKitOption;
    public Spinner remarksSpinner;
    public SpinnerAdapter remarksAdapter;
    public Button submitButton;
    /**
     * Rows behind the current spinner. Index 0 is the placeholder, so spinner position p is row p
     * here and reason p-1 of the active Yes or No list.
     */
    public ArrayList<ArrayList<String>> remarkOptions;
    /**
     * A row goes to yesRemarks when its third element is "Yes" in any case, and to noRemarks for
     * any other value.
     */
    public ArrayList<ArrayList<String>> yesRemarks, noRemarks;
    public ProgressDialog progressDialog;
    /**
     * Placeholder row with id "0" and label "Select Reasons"; submit rejects the id "0" as no
     * reason chosen.
     */
    public ArrayList defaultOption;
    /**
     * Holds the first element (the id) of the row selected in the spinner; it is sent as REMARKS.
     */
    public String selectedRemark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_distribution_remarks);
        progressDialog = new ProgressDialog(NoDistributionRemarksActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // getExtras must return a bundle, or this line fails before any view is set up.
        className = getIntent().getExtras().getString("CLASS");
        studentId = getIntent().getExtras().getString("STUDENT_ID");
        remarkName = getIntent().getExtras().getString("REMARK_NAME");
        kitIssued = getIntent().getExtras().getString("KIT_ISSUED");

        kitGroup = findViewById(R.id.kit);
        remarksSpinner = findViewById(R.id.remarks);
        submitButton = findViewById(R.id.submit);

        defaultOption = new ArrayList();
        defaultOption.add("0");
        defaultOption.add("Select Reasons");
        defaultOption.add("0");

        // Until a kit answer is chosen or preset, the spinner holds only the placeholder.
        remarkOptions = new ArrayList<>();
        remarkOptions.add(defaultOption);
        remarksAdapter = new SpinnerAdapter(NoDistributionRemarksActivity.this, remarkOptions);
        remarksSpinner.setAdapter(remarksAdapter);

        yesRemarks = new ArrayList<>();
        noRemarks = new ArrayList<>();
        // Every row of AppState.schoolList needs at least three elements: element 0 is sent as
        // REMARKS, element 1 is compared with REMARK_NAME, and element 2 picks the Yes or No
        // group.
        for (int i = 0; i < AppState.schoolList.size(); i++) {
            if (AppState.schoolList.get(i).get(2).equalsIgnoreCase("Yes")) {
                yesRemarks.add(AppState.schoolList.get(i));
            } else {
                noRemarks.add(AppState.schoolList.get(i));
            }
        }

        // A saved kit answer plus a saved reason make the screen view-only: the radio buttons and
        // the spinner are disabled and the submit button is hidden.
        if (!kitIssued.equals("") && !remarkName.equals("")) {
            for (int i = 0; i < kitGroup.getChildCount(); i++) {
                kitGroup.getChildAt(i).setEnabled(false);
            }
            remarksSpinner.setFocusable(false);
            remarksSpinner.setEnabled(false);
            submitButton.setVisibility(View.GONE);

            // Only exactly "Yes" checks the Yes button; any other non-empty value, including
            // "yes", checks No and loads the No reasons.
            if (kitIssued.equals("Yes")) {
                // This check runs before the change listener is attached below, so the listener
                // does not fire here and the matching list is built by hand.
                kitGroup.check(R.id.yes);

                remarkOptions = new ArrayList<ArrayList<String>>();
                remarkOptions.add(defaultOption);
                for (int i = 0; i < yesRemarks.size(); i++) {
                    remarkOptions.add(yesRemarks.get(i));
                }

                remarksAdapter = new SpinnerAdapter(NoDistributionRemarksActivity.this, remarkOptions);
                remarksSpinner.setAdapter(remarksAdapter);
                // The position is i + 1 because of the placeholder at 0. For example, Yes reasons
                // named A and B with remarkName "b" select position 2. With no match the
                // placeholder stays selected, and if several names match, the last one wins.
                for (int i = 0; i < yesRemarks.size(); i++) {
                    if (remarkName.equalsIgnoreCase(yesRemarks.get(i).get(1))) {
                        remarksSpinner.setSelection(i + 1);
                    }
                }
            } else {
                kitGroup.check(R.id.no);

                remarkOptions = new ArrayList<ArrayList<String>>();
                remarkOptions.add(defaultOption);
                for (int i = 0; i < noRemarks.size(); i++) {
                    remarkOptions.add(noRemarks.get(i));
                }

                remarksAdapter = new SpinnerAdapter(NoDistributionRemarksActivity.this, remarkOptions);
                remarksSpinner.setAdapter(remarksAdapter);
                for (int i = 0; i < noRemarks.size(); i++) {
                    if (remarkName.equalsIgnoreCase(noRemarks.get(i).get(1))) {
                        remarksSpinner.setSelection(i + 1);
                    }
                }
            }
        }

        // Each change of the kit answer rebuilds the options from the placeholder plus the
        // matching list and sets a new adapter, so reasons from the other list do not stay in the
        // spinner.
        kitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                // Any checked id other than the Yes button, including No, loads the No reasons.
                if (radioButtonId == R.id.yes) {
                    remarkOptions = new ArrayList<ArrayList<String>>();
                    remarkOptions.add(defaultOption);
                    for (int i = 0; i < yesRemarks.size(); i++) {
                        remarkOptions.add(yesRemarks.get(i));
                    }
                } else {
                    remarkOptions = new ArrayList<ArrayList<String>>();
                    remarkOptions.add(defaultOption);
                    for (int i = 0; i < noRemarks.size(); i++) {
                        remarkOptions.add(noRemarks.get(i));
                    }
                }
                remarksAdapter = new SpinnerAdapter(NoDistributionRemarksActivity.this, remarkOptions);
                remarksSpinner.setAdapter(remarksAdapter);
            }
        });

        remarksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the current remarkOptions, which is replaced together with
                // the adapter, so the two stay aligned.
                selectedRemark = remarkOptions.get(i).get(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button is checked; that case is
                // tested first.
                int selectedId = kitGroup.getCheckedRadioButtonId();
                selectedKitOption = findViewById(selectedId);

                boolean isValid = true;
                if (selectedId == -1) {
                    isValid = false;
                    showAlert("Please select whether kit physically distributed or not");
                } else if (selectedRemark.equals("0")) {
                    isValid = false;
                    showAlert("Please select reasons");
                }
                if (isValid) {
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    // The dialog stays up once the request is queued; only the JSON-error path and
                    // the offline path below dismiss it.
                    progressDialog.show();
                    final ConnectivityManager connMgr = (ConnectivityManager) (NoDistributionRemarksActivity.this
                            .getSystemService(Context.CONNECTIVITY_SERVICE));
                    final NetworkInfo activeNetworkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

                    if (isConnected) {
                        // Submission posts to RejectedVehicleDetails, a different service from the
                        // one used for the class lookup.
                        String URL = AppState.baseUrl + "RejectedVehicleDetails/SubmitVehicleDetails";
                        try {
                            JSONObject object = new JSONObject();
                            object.put("USER_NAME", AppState.userName);
                            object.put("SESSION_ID", AppState.sessionId);
                            object.put("MODULE", "NOT_DISTRIBUTED_REMARKS_SUBMISSION");
                            object.put("VERSION", AppState.appVersion);
                            // Kit_Distributed is the visible text of the checked radio button, not
                            // its view id.
                            object.put("Kit_Distributed", selectedKitOption.getText().toString());
                            object.put("SCHOOL_ID", UserSession.schoolId);
                            // CLASS and STUDENT_ID pass through unchanged from the intent, while
                            // SCHOOL_ID comes from UserSession.
                            object.put("CLASS", className);
                            object.put("STUDENT_ID", studentId);
                            object.put("REMARKS", selectedRemark);
                            object.put("FINANCIAL_YEAR", AppUtils.financialYear);

                            String Requestobject = object.toString();
                            NoDistributionRemarksJsonRequest schoolStatisticsJsonRequest = new NoDistributionRemarksJsonRequest(NoDistributionRemarksActivity.this, Request.Method.POST,
                                    URL, new DistributionResponseListener(NoDistributionRemarksActivity.this), new NoDistributionErrorListener(NoDistributionRemarksActivity.this),
                                    Requestobject);
                            // 180000 ms gives each attempt a 180-second timeout, with Volley's
                            // default retry count and backoff multiplier.
                            schoolStatisticsJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            SessionManager.getInstance(NoDistributionRemarksActivity.this).repository.add(schoolStatisticsJsonRequest);
                        } catch (JSONException e) {
                            if (progressDialog != null) {
                                // Skipped while the activity is finishing, so the dialog is not
                                // dismissed against a window that is going away.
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
     * Non-cancelable androidx alert with one OK button; it shows both validation messages and the
     * offline message.
     */
    public final void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NoDistributionRemarksActivity.this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
