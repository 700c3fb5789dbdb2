/*
 * Loads the component rows for one student from the server and lets the user pick an Aadhaar type.
 * The choices in that picker depend on the FLAG extra. Before moving on to
 * DeviceSelectionActivity, the screen checks the rows. onCreate reads CLASS, STUDENT_ID and FLAG
 * from the launching intent, fills the spinner and wires the capture button, then posts a
 * DISTRIBUTION_GET_ITEMS request whose request object and listeners are each given this activity.
 * The items list and aadharType are shared between the spinner listener, the button check and the
 * code that fills them. When the check passes, the rows are handed on through AppState.classList.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DistributionErrorListener;
import app.callbacks.DistributionJsonRequest;
import app.callbacks.DistributionItemsResponseListener;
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

public class DistributionItemsActivity extends AppCompatActivity {

    public RecyclerView itemsRecycler;
    public ProgressDialog progressDialog;
    public Button captureButton;
    public Spinner aadharTypeSpinner;
    /**
     * className, studentId and flag are copied from the launching intent in onCreate and forwarded
     * unchanged to DeviceSelectionActivity; className and studentId are also sent in the request
     * body.
     */
    public String className, studentId, flag;
    /**
     * Text of the last spinner choice; it stays null until the spinner reports a selection, and
     * the placeholder "Select Aadhar Type" counts as no choice.
     */
    public String aadharType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_items);
        itemsRecycler = (RecyclerView) findViewById(R.id.rvItems);
        captureButton = (Button) findViewById(R.id.btncaptureBiometric);
        aadharTypeSpinner = (Spinner) findViewById(R.id.aadharTypeSpinner);
        // Neither the back key nor a touch outside can close this dialog, so it stays until code
        // dismisses it.
        progressDialog = new ProgressDialog(DistributionItemsActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // getExtras is used without a null check, so the caller must supply the CLASS, STUDENT_ID
        // and FLAG extras.
        Bundle bundle = getIntent().getExtras();
        className = bundle.getString("CLASS");
        studentId = bundle.getString("STUDENT_ID");
        flag = bundle.getString("FLAG");

        ArrayAdapter<CharSequence> adapter = null;

        // Each FLAG value from "A" to "G" selects its own string-array resource,
        // aadhar_type_array_a through aadhar_type_array_g.
        switch (flag) {
            case "A":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_a, android.R.layout.simple_spinner_item);
                break;
            case "B":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_b, android.R.layout.simple_spinner_item);
                break;
            case "C":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_c, android.R.layout.simple_spinner_item);
                break;
            case "D":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_d, android.R.layout.simple_spinner_item);
                break;
            case "E":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_e, android.R.layout.simple_spinner_item);
                break;
            case "F":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_f, android.R.layout.simple_spinner_item);
                break;
            case "G":
                adapter = ArrayAdapter.createFromResource(this,
                        R.array.aadhar_type_array_g, android.R.layout.simple_spinner_item);
                break;
        }

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        aadharTypeSpinner.setAdapter(adapter);

        aadharTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the chosen entry's text so the capture check can compare it with the
                // placeholder and forward it as AADHAR_TYPE.
                aadharType = (String) adapterView.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isValid and message hold the first rule that fails; each failing branch breaks,
                // so only the first problem row is reported.
                boolean isValid = true;
                String message = "";

                // Every component row must pass the quantity, mandatory and aadhaar type checks
                for (ArrayList<String> item : items) {
                    // Row fields are read by position: index 4 is compared with index 2 as
                    // integers, 8, 9 and 5 are Y/N flags, and 6 is the name shown. Example:
                    // [2]="5", [4]="3", [8]="Y", [9]="N", [5]="N" fails here with the no-quantity
                    // message. parseInt throws NumberFormatException on non-numeric text.
                    if (Integer.parseInt(item.get(4)) < Integer.parseInt(item.get(2))
                            && item.get(8).equalsIgnoreCase("Y")
                            && item.get(9).equalsIgnoreCase("N")
                            && item.get(5).equalsIgnoreCase("N") ) {
                        isValid = false;
                        message = "As there is no available quantity for Component : " + item.get(6)
                                + ", and it is mandatory to distribute it, You are not allowed to distribute.";
                        break;
                    }
                    else if(item.get(9).equalsIgnoreCase("N") && item.get(8).equalsIgnoreCase("Y") && item.get(5).equalsIgnoreCase("N")) {
                        isValid = false;
                        message = "Please select Mandatory Component : " + item.get(6);
                        break;
                    }
                    else if(aadharType.equalsIgnoreCase("Select Aadhar Type")) {
                        isValid = false;
                        message = "Please select aadhaar type..";
                        break;
                    }
                }

                // Also covers an empty items list and a spinner that never reported a selection,
                // because in those cases the loop tests nothing about aadharType.
                if (isValid && (aadharType == null || aadharType.equalsIgnoreCase("Select Aadhar Type"))) {
                    isValid = false;
                    message = "Please select aadhaar type..";
                }

                if (isValid) {

                        // Forwards the same CLASS, STUDENT_ID and FLAG plus the chosen type; the
                        // rows travel through the static AppState.classList rather than the
                        // bundle.
                        Intent intent = new Intent(DistributionItemsActivity.this,
                                DeviceSelectionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("CLASS", className);
                        bundle.putString("STUDENT_ID", studentId);
                        bundle.putString("AADHAR_TYPE", aadharType);
                        bundle.putString("FLAG", flag);
                        intent.putExtras(bundle);
                        AppState.classList = items;
                        startActivity(intent);

                } else {
                    showAlert(message);
                }
            }
        });

        // The dialog is shown before the connectivity test, so each outcome below ends by
        // dismissing it when it is still showing and the activity is not finishing.
        progressDialog.show();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network is treated as offline; a network that is
        // still connecting counts as online.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected) {
            // AppState.baseUrl is the base of the URL; the student list posts to the same
            // endpoint, and this request differs by MODULE and the added STUDENT_ID.
            String url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";
            JSONObject jsonObject = null;
            try {
                // Body holds the credentials and version from AppState, a MODULE naming the items
                // lookup, and the school, class, student and financial year that scope it.
                jsonObject = new JSONObject();
                jsonObject.put("USER_NAME", AppState.userName);
                jsonObject.put("SESSION_ID", AppState.sessionId);
                jsonObject.put("MODULE", "DISTRIBUTION_GET_ITEMS");
                jsonObject.put("VERSION", AppState.appVersion);
                jsonObject.put("SCHOOL_ID", UserSession.schoolId);
                jsonObject.put("CLASS", className);
                jsonObject.put("STUDENT_ID", studentId);
                jsonObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                String requestBody = jsonObject.toString();
                // The body is passed as a JSON string, and this activity goes to the request and
                // to both listeners; the 1 equals Volley's Request.Method.POST constant.
                Request<?> itemRequestBody = new DistributionJsonRequest(this,
                        1, url,
                        new DistributionItemsResponseListener(this),
                        new DistributionErrorListener(this), requestBody);
                // Each attempt may wait up to 180000 ms (3 minutes), and one retry is allowed;
                // with a backoff multiplier of 1.0, Volley's retry doubles the timeout to 360000
                // ms.
                itemRequestBody.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                // Queued on the queue held by the SessionManager singleton for this context.
                SessionManager.getInstance(this).repository.add(itemRequestBody);
            } catch (JSONException e) {
                // Clears the dialog if building the body fails, so the screen is not left blocked
                // behind it.
                if (progressDialog != null && (progressDialog.isShowing()) && !isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && (progressDialog.isShowing()) && !isFinishing()) {
                progressDialog.dismiss();
            }
            showAlert("Please connect to Internet");
        }
    }

    /**
     * Modal alert titled with the app name; its single Ok button only dismisses it, and the back
     * key cannot close it.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(DistributionItemsActivity.this).setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * One list of strings per component row, read by position in the capture check; the same list
     * object is handed to AppState.classList on success.
     */
    public ArrayList<ArrayList<String>> items = new ArrayList<>();
}
