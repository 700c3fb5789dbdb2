/*
 * Lets a user pick a size for one component and then submit, or approve, a replacement request for
 * it. onCreate reads the component id, the size list and the school list from the launching intent
 * and fills the size spinner behind a "Select Size" placeholder. Choosing a real size sets sizeId,
 * loads that size's stored reasons from the local SQLCipher database into reasons, prefills the
 * form and builds one checkbox per reason. The submit handler checks quantity, reasons and
 * remarks, then posts a JSON body whose MODULE and fields depend on UserSession.userType. Submit
 * reads whatever sizeId and reasons the last spinner selection left behind.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.callbacks.JsonBodyRequest;
import app.callbacks.ReplacementErrorListener2;
import app.callbacks.ReplacementResponseListener;
import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.model.ItemDetails;
import app.model.SessionManager;
import app.model.SimpleRecord;
import app.model.ExtraDetails;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementActivity extends AppCompatActivity {

    public Spinner sizeSpinner;
    public LinearLayout quantityLayout, checkboxLayout, remarksLayout;
    public EditText quantityInput, remarksInput;
    public TextView reasonHeading;
    public Button submitButton;
    public ProgressDialog progressDialog;
    /**
     * Its database and cursor fields are set by the reason query in the spinner handler and reused
     * there.
     */
    public SupplyDatabase repository;
    /**
     * Comes from the intent. By how it is read here: first is the size id, second the name shown,
     * third a prefilled quantity, fourth "Y" when the size can be edited, and fifth prefilled
     * remarks.
     */
    public List<ExtraDetails> sizeDetails;
    /**
     * Index 0 is the placeholder, so spinner position p matches sizeDetails index p - 1.
     */
    public List<String> sizeNames;
    /**
     * Replaced in onCreate by the intent extra and handed back to ReplacementSchoolsActivity on
     * back.
     */
    public List<SimpleRecord> schoolDetails = new ArrayList<>();

    /**
     * Rows for the selected size. Here third is the reason code, where "06" drives remarks, fourth
     * is the checkbox label and fifth is "Y" when checked. This list holds the lasting checked
     * state that submit reads.
     */
    public List<ItemDetails> reasons = new ArrayList<>();
    /**
     * Rebuilt on every checkbox change with only the toggled slot filled, so the flag that lasts
     * is the copy written into reasons.
     */
    public String[] checkedFlags;
    public String componentId = "";
    /**
     * Set only for officer roles. For a Head Master, submit takes the school from UserSession
     * instead.
     */
    public String schoolId = "";
    /**
     * Empty until a size is chosen in the spinner.
     */
    public String sizeId = "";

    /**
     * Does not call super. A new screen is started based on the role and this one is finished.
     * For any role other than the three handled, back does nothing.
     */
    @Override
    public void onBackPressed() {

        Intent intent = null;
        // Officer roles are matched ignoring case and get the school list and component id back,
        // so that screen can rebuild. "Head Master" is matched by exact case.
        if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {
            intent = new Intent(this, ReplacementSchoolsActivity.class);
            intent.putExtra("componentSchoolsDetailsList", (Serializable) schoolDetails);
            intent.putExtra("Component_Id", componentId);
        } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
            intent = new Intent(this, ReplacementDashboardActivity.class);
        } else {
            return;
        }
        startActivity(intent);
        // Removes this screen so back from the new screen does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replacement2);
        // The user cannot dismiss the dialog. It is shown on submit and is dismissed in this file
        // only when building the JSON fails or there is no network.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        sizeSpinner = findViewById(R.id.replacementSizeSpinner);
        quantityLayout = findViewById(R.id.quantity_ll);
        checkboxLayout = findViewById(R.id.checkbox_ll);
        remarksLayout = findViewById(R.id.remarks_ll);

        quantityInput = findViewById(R.id.quantity_et);
        remarksInput = findViewById(R.id.remarks_et);
        reasonHeading = findViewById(R.id.tv_reason_heading);
        submitButton = findViewById(R.id.btnsubmit);

        // getStringExtra gives null when the extra is absent.
        componentId = getIntent().getStringExtra("Component_Id");
        // Officers approve an existing request, so the button reads APPROVE. Other roles keep the
        // layout's text unless they are Head Master.
        if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {
            schoolId = getIntent().getStringExtra("School_Id");
            submitButton.setText("APPROVE");
        } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
            submitButton.setText("Submit");
        }

        repository = new SupplyDatabase(this);

        sizeDetails = new ArrayList<>();
        schoolDetails = (List<SimpleRecord>) getIntent().getSerializableExtra("componentSchoolsDetailsList");
        // The empty list made above is replaced at once. The extra must be present, because the
        // loop below reads its size.
        sizeDetails = (List<ExtraDetails>) getIntent().getSerializableExtra("componentSizeDetailsList");
        sizeNames = new ArrayList<>();
        sizeNames.add("Select Size");
        for (int i = 0; i < sizeDetails.size(); i++) {
            sizeNames.add(sizeDetails.get(i).second);
        }

        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, sizeNames);
        sizeSpinner.setAdapter(sizeAdapter);
        // sizeNames always holds at least the placeholder, so the spinner is always visible.
        sizeSpinner.setVisibility(sizeNames.size() > 0 ? View.VISIBLE : View.GONE);
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Selecting the placeholder, for example the initial selection, takes the else
                // branch and hides the whole form and submit.
                if (!adapterView.getSelectedItem().toString().equalsIgnoreCase("Select Size")) {

                    // sizeId takes the id of the last entry whose name matches ignoring case. With
                    // names "S" and "M", picking "M" gives sizeDetails[1].first. With no match,
                    // the previous sizeId stays.
                    for (int i = 0; i < sizeDetails.size(); i++) {
                        if (adapterView.getSelectedItem().toString().equalsIgnoreCase(sizeDetails.get(i).second)) {
                            sizeId = sizeDetails.get(i).first;
                        }
                    }
                    reasons = new ArrayList<>();

                    // Load the stored replacement reasons for this user, component and size
                    ArrayList<ItemDetails> reasonList = new ArrayList<>();
                    // Opens the SQLCipher database through the shared helper and keeps the handle
                    // on the repository.
                    SQLiteDatabase database = repository.database = DatabaseHelper.getInstance(repository.context).getWritableDatabase("YOUR_DATABASE_PASSWORD");
                    try {
                        // Selects every column, so the reads below depend on the table's column
                        // order: column 0 is skipped and columns 1 to 5 fill first to fifth.
                        repository.cursor = database.query("Replacement_Reason_Details", new String[]{"*"},
                                "UserName=? and Component_Id=? and Size_Id=?",
                                new String[]{AppState.userName, componentId, sizeId}, null, null, null);
                        if (repository.cursor.moveToFirst()) {
                            do {
                                ItemDetails reason = new ItemDetails();
                                // Column 0 is read and its value discarded.
                                repository.cursor.getString(0);
                                reason.first = repository.cursor.getString(1);
                                reason.second = repository.cursor.getString(2);
                                reason.third = repository.cursor.getString(3);
                                reason.fourth = repository.cursor.getString(4);
                                reason.fifth = repository.cursor.getString(5);
                                reasonList.add(reason);
                            } while (repository.cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // A failure keeps the rows read so far, and the screen goes on with them.
                        e.printStackTrace();
                    } finally {
                        // Closes the cursor whether reading finished or failed.
                        if (repository.cursor != null) {
                            repository.cursor.close();
                        }
                    }
                    reasons = reasonList;


                    quantityLayout.setVisibility(View.VISIBLE);
                    checkboxLayout.setVisibility(View.VISIBLE);
                    remarksLayout.setVisibility(View.VISIBLE);
                    reasonHeading.setVisibility(View.VISIBLE);

                    // Cleared first so values from a previously chosen size do not stay when this
                    // size has none.
                    quantityInput.setText("");
                    remarksInput.setText("");

                    // pos - 1 skips the placeholder, so spinner position 2 reads sizeDetails[1].
                    // third and fifth must not be null here.
                    if (!sizeDetails.get(pos - 1).third.equals("")) {
                        quantityInput.setText(sizeDetails.get(pos - 1).third);
                    }
                    if (!sizeDetails.get(pos - 1).fifth.equals("")) {
                        remarksInput.setText(sizeDetails.get(pos - 1).fifth);
                    }
                    // Only an exact "Y" unlocks editing. On a locked size, officers keep the
                    // button so they can approve, and a Head Master loses it.
                    if (sizeDetails.get(pos - 1).fourth.equals("Y")) {
                        quantityInput.setEnabled(true);
                        remarksInput.setEnabled(true);
                        submitButton.setVisibility(View.VISIBLE);
                    } else {
                        quantityInput.setEnabled(false);
                        remarksInput.setEnabled(false);
                        if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {
                            submitButton.setVisibility(View.VISIBLE);
                        } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
                            submitButton.setVisibility(View.GONE);
                        }

                    }
                    // Drops the checkboxes of the previously chosen size before building this
                    // size's set.
                    checkboxLayout.removeAllViews();
                    // With no stored reasons this block is skipped, so the remarks section stays
                    // visible from above.
                    if (reasons.size() > 0 && reasons != null) {
                        remarksLayout.setVisibility(View.GONE);

                        for (int i = 0; i < reasons.size(); i++) {

                            CheckBox checkBox = new CheckBox(ReplacementActivity.this);

                            checkBox.setTextSize(13);
                            checkBox.setText(reasons.get(i).fourth);
                            // No listener is attached while the stored state is restored, so
                            // setChecked below does not run the change handler.
                            checkBox.setOnCheckedChangeListener(null);
                            // Only an exact "Y" checks the box. An empty flag or any other value
                            // leaves it unchecked. fifth must not be null.
                            if (!reasons.get(i).fifth.equals("")) {
                                if (reasons.get(i).fifth.equals("Y")) {
                                    checkBox.setChecked(true);
                                }
                            }

                            // Checkboxes follow the same editability as the quantity and remarks
                            // fields.
                            if (sizeDetails.get(pos - 1).fourth.equals("Y")) {
                                checkBox.setEnabled(true);
                            } else {
                                checkBox.setEnabled(false);
                            }
                            // Remarks, hidden before the loop, are shown when reason "06" is
                            // checked. Other reasons leave them as they are.
                            if (reasons.get(i).third.equals("06") && reasons.get(i).fifth.equals("Y")) {
                                remarksLayout.setVisibility(View.VISIBLE);
                            } else if (reasons.get(i).third.equals("06")) {
                                remarksLayout.setVisibility(View.GONE);
                            }

                            // Keeps the loop index for the listener, which runs after the loop has
                            // ended.
                            int finalI = i;
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    checkedFlags = new String[reasons.size()];
                                    if (isChecked) {

                                        checkedFlags[finalI] = "Y";
                                    } else {

                                        checkedFlags[finalI] = "N";
                                    }
                                    // Writes the new state into the shared reasons entry, which
                                    // submit reads.
                                    reasons.get(finalI).fifth = String.valueOf(checkedFlags[finalI]);

                                    // Toggling reason "06" shows or hides remarks at once, which
                                    // makes remarks required or optional on submit. Toggling
                                    // another reason leaves them as they are.
                                    if (reasons.get(finalI).third.equals("06") && reasons.get(finalI).fifth.equals("Y")) {
                                        remarksLayout.setVisibility(View.VISIBLE);
                                    } else if (reasons.get(finalI).third.equals("06")) {
                                        remarksLayout.setVisibility(View.GONE);
                                    }
                                }
                            });

                            checkboxLayout.addView(checkBox);

                        }
                    }
                } else {

                    // The placeholder hides every form section and the button.
                    quantityLayout.setVisibility(View.GONE);
                    checkboxLayout.setVisibility(View.GONE);
                    remarksLayout.setVisibility(View.GONE);
                    reasonHeading.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                quantityLayout.setVisibility(View.GONE);
                checkboxLayout.setVisibility(View.GONE);
                remarksLayout.setVisibility(View.GONE);
                reasonHeading.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean flag = false;
                // Quantity is trimmed and must parse to an integer other than zero. Otherwise the
                // quantity message is shown and nothing is sent.
                if (quantityInput != null && !quantityInput.getText().toString().trim().equals("") && quantityInput.getText().toString().trim().length() != 0 && Integer.parseInt(quantityInput.getText().toString().trim()) != 0) {
                    flag = true;
                    // Reason and remarks checks apply only when this size has stored reasons.
                    if (reasons.size() > 0) {
                        // Counts every reason whose flag is "Y", ignoring case. For example, 3
                        // reasons with 2 set to "N" give 1, which passes. A reason with an empty
                        // flag does not count as selected.
                        int selectedReasonsCount = reasons.size();
                        for (int i = 0; i < reasons.size(); i++) {
                            if (!reasons.get(i).fifth.equalsIgnoreCase("Y")) {
                                selectedReasonsCount = selectedReasonsCount - 1;
                            }
                        }
                        if (selectedReasonsCount == 0) {
                            flag = false;
                            showMessage("Please select atleast one reason");
                        } else if (remarksLayout.getVisibility() == View.VISIBLE && remarksInput.getText().toString().trim().length() == 0) {
                            flag = false;
                            showMessage("Please enter remarks");
                        }
                    }


                } else {
                    flag = false;

                    showMessage("Please enter quantity more than zero");
                }
                if (flag) {
                    // The dialog is shown before the network check and dismissed below if the
                    // request cannot be sent.
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // getActiveNetworkInfo gives null when there is no active network. That case
                    // counts as offline.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = null;
                    if (cm != null) {
                        activeNetwork = cm.getActiveNetworkInfo();
                    }
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();
                    if (isConnected) {
                        // Uses the same endpoint as the dashboard. The MODULE value picks the
                        // operation.
                        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                        JSONObject jsonObject = null;
                        try {
                            JSONArray submissionList;
                            jsonObject = new JSONObject();
                            JSONObject details;
                            jsonObject.put("USER_NAME", AppState.userName);
                            jsonObject.put("SESSION_ID", AppState.sessionId);
                            jsonObject.put("VERSION", AppState.appVersion);
                            jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                            // Officers send an approval with school, component and size, and
                            // STATUS "M" or "D" for their level. Quantity and reasons are not
                            // sent.
                            if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("District Education Officer"))) {

                                jsonObject.put("MODULE", "ITEM_REPLACEMENT_MEO_SUBMISSION");

                                submissionList = new JSONArray();
                                details = new JSONObject();

                                details.put("SCHOOL_ID", schoolId);
                                details.put("COMPONENT_ID", componentId);
                                details.put("SIZE_ID", sizeId);

                                if (UserSession.userType != null && UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {

                                    details.put("STATUS", "M");
                                } else if (UserSession.userType != null && UserSession.userType.equalsIgnoreCase("District Education Officer")) {

                                    details.put("STATUS", "D");
                                }
                                submissionList.put(details);
                                jsonObject.put("ItemReplacementMEOSubmission", submissionList);
                            } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
                                // A Head Master sends the school from the session, plus the
                                // quantity, the checked reason codes and, when needed, remarks.
                                jsonObject.put("MODULE", "REPLACEMENT SUBMISSION");

                                submissionList = new JSONArray();
                                details = new JSONObject();
                                details.put("SchoolID", UserSession.schoolId);
                                details.put("ComponentID", componentId);
                                details.put("Size", sizeId);
                                details.put("Qty", quantityInput.getText().toString().trim());

                                StringBuilder sb = new StringBuilder();
                                // Joins the codes of checked reasons in list order. With codes
                                // "02" and "06" checked, this builds "02^06^", which the step
                                // below trims to "02^06".
                                for (int i = 0; i < reasons.size(); i++) {
                                    if (reasons.get(i).fifth.equals("Y")) {
                                        sb.append(reasons.get(i).third);
                                        sb.append("^");
                                    }
                                }
                                // Drop the trailing separator
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.toString().length() - 1);
                                }
                                details.put("Reasons_list", sb.toString());
                                // Remarks are sent only when the joined codes contain "06".
                                // Otherwise an empty string is sent.
                                details.put("Remarks", sb.toString().contains("06") ? remarksInput.getText().toString().trim() : "");
                                submissionList.put(details);
                                jsonObject.put("SUBMISSION_LIST", submissionList);
                            }

                            String requestBody = jsonObject.toString();
                            // The response and error listeners both receive this activity, so they
                            // can act on this screen.
                            Request<?> jsonObjectRequest = new JsonBodyRequest(ReplacementActivity.this, Request.Method.POST,
                                    url,
                                    new ReplacementResponseListener(ReplacementActivity.this),
                                    new ReplacementErrorListener2(ReplacementActivity.this),
                                    requestBody);
                            // 180000 ms gives each attempt a 180 second timeout, with Volley's
                            // default retry count and backoff.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // Queued through the shared SessionManager instance, so the outcome
                            // arrives through the listeners above.
                            SessionManager.getInstance(ReplacementActivity.this).repository.add(jsonObjectRequest);
                        } catch (JSONException e) {
                            // Dismisses only while the dialog is showing and the activity is not
                            // finishing, so the dialog is not dismissed on a closing window.
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showMessage("Please connect to Internet");
                    }
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, titled with the app name, which the user closes
     * only with its OK button.
     */
    public final void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

}
