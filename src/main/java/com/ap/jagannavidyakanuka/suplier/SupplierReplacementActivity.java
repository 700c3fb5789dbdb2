/*
 * Runs a four-step cascading choice of component, district, mandal and school, then passes the
 * loaded item rows to SupplierReplacementSubmission. Each step is a Volley POST to the same
 * SubmitVehicleDetails URL, told apart by its MODULE field, and queued on the SessionManager
 * repository with its own response and error listener built around this activity. The public code
 * fields hold the current choice per step, with "-1" for none, and the public row lists hold each
 * step's options; the populate methods turn those lists into spinner adapters and attach the
 * selection listeners. Choosing a value at a step empties the lists below it and fetches the next
 * step.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.config.AppState;
import app.config.SupplierErrorListener;
import app.config.SupplierErrorListener2;
import app.config.SupplierJsonRequest;
import app.config.SupplierJsonRequest2;
import app.config.SupplierReplacementErrorListener;
import app.config.SupplierReplacementErrorListener2;
import app.config.SupplierReplacementErrorListener3;
import app.config.SupplierReplacementJsonRequest;
import app.config.SupplierReplacementJsonRequest2;
import app.config.SupplierReplacementJsonRequest3;
import app.config.SupplierReplacementResponseListener;
import app.config.SupplierReplacementResponseListener2;
import app.config.SupplierDashboardListener;
import app.config.SupplierComponentsResponseListener;
import app.config.SupplierResponseListener;
import app.config.DistrictsResponseListener;
import app.util.AppUtils;

import app.model.NamedItem;
import app.model.SchoolOption;
import app.model.SessionManager;
import app.model.SpinnerOption;

import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierReplacementActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public ImageView logoImage;
    public Spinner componentSpinner,districtSpinner,mandalSpinner,schoolSpinner;
    /**
     * Chosen id per step. "-1" means nothing is chosen, and the fetch methods and the Next button
     * test for exactly that string, so a code should hold either "-1" or an id taken from its own
     * list.
     */
    public String componentCode="-1",districtCode="-1",mandalCode="-1",schoolCode="-1";
    /**
     * Each row is read as get(0) for the option id and get(1) for its label; a row with fewer than
     * two entries makes the populate loops throw IndexOutOfBoundsException.
     */
    public ArrayList<ArrayList<String>> componentList = new ArrayList<>();
    public ArrayList<ArrayList<String>> districtList = new ArrayList<>();
    public ArrayList<ArrayList<String>> mandalList = new ArrayList<>();
    public ArrayList<ArrayList<String>> schoolList = new ArrayList<>();
    public TextView errorText;
    /**
     * Rows for the chosen school, handed whole to the submission screen. Any change of choice
     * replaces it with an empty list, so Next is refused until it holds rows again.
     */
    public ArrayList<ArrayList<String>> itemList = new ArrayList<>();
    public static final int NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_replacement);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Not cancelable by back or an outside tap, so the spinners cannot be changed while a
        // request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        componentSpinner = (Spinner)findViewById(R.id.component_spinner);
        districtSpinner = (Spinner)findViewById(R.id.district_spinner);
        mandalSpinner = (Spinner)findViewById(R.id.mandalspinner);
        schoolSpinner = (Spinner)findViewById(R.id.schoolspinner);
        errorText = (TextView) findViewById(R.id.errorCS);
        logoImage = (ImageView)findViewById(R.id.logo_home);
        logoImage.setOnClickListener(new SupplierDashboardListener(this));
        if((!componentCode.equalsIgnoreCase("-1") && !districtCode.equalsIgnoreCase("-1") && !mandalCode.equalsIgnoreCase("-1")
                && !schoolCode.equalsIgnoreCase("-1")) || (!componentCode.equalsIgnoreCase("-1") && !districtCode.equalsIgnoreCase("-1") &&
                !mandalCode.equalsIgnoreCase("-1")) || (!districtCode.equalsIgnoreCase("-1"))){
            fetchComponents();
        }
        else {
            // With a code of "-1", each of these calls skips the network and rebuilds its spinner
            // from its still empty list. The district, mandal and school spinners therefore show
            // only their placeholder prompts while components load.
            fetchComponents();
            fetchDistricts("-1");
            fetchMandals("-1");
            fetchSchools(districtCode,mandalCode);
        }
        logoImage = (ImageView)findViewById(R.id.logo_home);
        // A view keeps only one click listener, so this replaces the SupplierDashboardListener set
        // above. A tap opens DashboardActivity, and CLEAR_TOP closes any activities above an
        // existing instance of it in the task.
        logoImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(SupplierReplacementActivity.this, DashboardActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        Button button = findViewById(R.id.btn_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top-down and only the first unset step is reported. With a component
                // and district chosen but no mandal, the message is "Please select Mandal",
                // whatever the school code holds.
                boolean isvalid=false;
                if(componentCode.equalsIgnoreCase("-1")){
                    errorText.setText("Please select Component");
                }
                else if(districtCode.equalsIgnoreCase("-1")){
                    errorText.setText("Please select District");
                }
                else if(mandalCode.equalsIgnoreCase("-1")){
                    errorText.setText("Please select Mandal");
                }
                else if(schoolCode.equalsIgnoreCase("-1")){
                    errorText.setText("Please select School");
                }

                else {
                    isvalid = true;
                    errorText.setText("");
                }
                if(isvalid){
                    // Even with all four choices made, an empty item list, for example before the
                    // ITEMS response arrives or after a school with no rows, keeps the user on
                    // this screen.
                    if(itemList.size()>0){
                        Intent i = new Intent(SupplierReplacementActivity.this, SupplierReplacementSubmission.class);
                        Bundle args = new Bundle();
                        // ArrayList is Serializable, so the nested rows travel inside a Bundle
                        // under "SIZELIST", and that Bundle travels under "BUNDLE". The receiving
                        // screen must read both keys.
                        args.putSerializable("SIZELIST", itemList);
                        i.putExtra("BUNDLE",args);
                        startActivity(i);
                    }
                    else {
                        errorText.setText("There are no sizes to submit for this component!");
                    }
                }
            }
        });
    }
    public final void fetchComponents() {
        // The dialog is shown before the network check, so it stays up when there is no network.
        progressDialog.show();
        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
        if (AppUtils.isNetworkAvailable(this)) {
            JSONObject params = new JSONObject();
            ArrayList<String> ComponentstoSend = new ArrayList<>();
            try {
                // The user name, session id and app version come from shared AppState. Every
                // request in this class sends the same fields plus its own MODULE and codes.
                params.put("USER_NAME", AppState.userName);
                params.put("MODULE", "COMPONENTS");
                params.put("SESSION_ID", AppState.sessionId);
                params.put("VERSION", AppState.appVersion);
                params.put("FINANCIAL_YEAR", AppUtils.financialYear);
            } catch (JSONException e) {
                // A JSONException only closes the dialog. The request below is still built and
                // sent with whatever fields were added before the failure.
                if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                    progressDialog.dismiss();
                }

                e.printStackTrace();
            }
            String requestStrings = params.toString();
            SupplierJsonRequest2 getComponents = new SupplierJsonRequest2(this,
                    Request.Method.POST,
                    url,
                    new SupplierComponentsResponseListener(this),
                    new SupplierErrorListener2(this), requestStrings);

            // Volley DefaultRetryPolicy: a 180 second initial timeout, one retry, and a backoff
            // multiplier of 1.0.
            getComponents.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
            // The response is handled asynchronously by SupplierComponentsResponseListener, which
            // is given this activity.
            SessionManager.getInstance(SupplierReplacementActivity.this).repository.add(getComponents);
        }
    }

    public void populateComponentSpinner(){
        // The isFinishing guard skips the dismiss once the activity is closing, when its window
        // may already be gone.
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
        }
        ArrayList<SpinnerOption> spinnerArray = new ArrayList<SpinnerOption>();
        spinnerArray.add(new SpinnerOption("-1","Select Component"));
        // Position 0 is the placeholder, so list row r sits at spinner position r + 1. For rows
        // [["7","Shoes"],["9","Bags"]] and componentCode "9", index becomes 2. If no row matches,
        // index stays 0.
        int index = 0;
        for (int r = 0; r < componentList.size(); r++){
            SpinnerOption sp = new SpinnerOption();
            sp.id = componentList.get(r).get(0);
            sp.name =  componentList.get(r).get(1);
            spinnerArray.add(sp);
            if (componentCode.equalsIgnoreCase(componentList.get(r).get(0))){
                index =  r + 1;
            }
        }
        ArrayAdapter<SpinnerOption> spinnerArrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        componentSpinner.setAdapter(spinnerArrayAdapter);
        // A single component is selected automatically
        if(spinnerArray.size()==2){
            componentSpinner.setSelection(1);
        }
        else {
            // With several components the earlier choice is restored when it is still present.
            // Otherwise the placeholder is shown.
            componentSpinner.setSelection(index);
        }

        componentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerOption selectedItem = (SpinnerOption) parent.getSelectedItem();
                // Choosing the placeholder clears every list and code below it. The "-1" fetches
                // then rebuild the lower spinners with only their prompts.
                if(selectedItem.id.equalsIgnoreCase("-1")){
                    districtList = new ArrayList<ArrayList<String>> ();
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    componentCode = "-1";
                    districtCode = "-1";
                    mandalCode = "-1";
                    schoolCode = "-1";
                    fetchDistricts(componentCode);
                    fetchMandals(districtCode);
                    fetchSchools(districtCode,mandalCode);
                }
                else {
                    // Only the lists are emptied here; districtCode, mandalCode and schoolCode
                    // keep their values. populateDistrictSpinner can therefore reselect the
                    // previous district if the new list contains it.
                    districtList = new ArrayList<ArrayList<String>> ();
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    componentCode = selectedItem.id;
                    fetchDistricts(componentCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }



    public final void fetchDistricts(String comCode) {
        progressDialog.show();
        // "-1" skips the request entirely. The spinner is rebuilt from districtList as it stands,
        // which the callers have just emptied, so it shows only "Select District".
        if (!comCode.equalsIgnoreCase("-1")) {
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();
                ArrayList<String> ComponentstoSend = new ArrayList<>();
                try {
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "DISTRICTS");
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("VERSION", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }

                    e.printStackTrace();
                }
                String requestStrings = params.toString();
                // The reply goes to DistrictsResponseListener, and failures go to
                // SupplierReplacementErrorListener2.
                SupplierReplacementJsonRequest2 getComponents = new SupplierReplacementJsonRequest2(this,
                        Request.Method.POST,
                        url,
                        new DistrictsResponseListener(this),
                        new SupplierReplacementErrorListener2(this), requestStrings);

                getComponents.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                SessionManager.getInstance(SupplierReplacementActivity.this).repository.add(getComponents);
            } else if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                progressDialog.dismiss();
            }
        }
        else {
            populateDistrictSpinner();
        }
    }

    /**
     * Builds the spinner the same way as the component spinner, with placeholder at 0 and row r at
     * r + 1, but never auto-selects a single district.
     */
    public void populateDistrictSpinner(){

        ArrayList<SpinnerOption> spinnerArray = new ArrayList<SpinnerOption>();
        spinnerArray.add(new SpinnerOption("-1","Select District"));
        int index=0;
        for (int r = 0; r < districtList.size(); r++){
            SpinnerOption sp = new SpinnerOption();
            sp.id = districtList.get(r).get(0);
            sp.name =  districtList.get(r).get(1);
            spinnerArray.add(sp);
            if (districtCode.equalsIgnoreCase(districtList.get(r).get(0))){
                index =  r+1;
            }
        }
        ArrayAdapter<SpinnerOption> spinnerArrayAdapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(spinnerArrayAdapter);
        districtSpinner.setSelection(index);
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerOption selectedItem = (SpinnerOption) parent.getSelectedItem();
                // The placeholder resets mandal and school, and their "-1" fetches leave those
                // spinners with only their prompts.
                if(selectedItem.id.equalsIgnoreCase("-1")){
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    districtCode = "-1";
                    mandalCode = "-1";
                    schoolCode = "-1";
                    fetchMandals(districtCode);
                    fetchSchools(districtCode,mandalCode);
                }
                else {
                    // mandalCode is kept, so a mandal with the same id is preselected when the new
                    // mandal list arrives.
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    districtCode = selectedItem.id;
                    fetchMandals(districtCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    public final void fetchMandals(String comCode) {
        progressDialog.show();
        // comCode only decides whether to send the request. The body below reads DISTRICT_CODE
        // from the districtCode field, which is the value every caller passes.
        if (!comCode.equalsIgnoreCase("-1")) {
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();

                try {
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "MANDALS");
                    params.put("DISTRICT_CODE", districtCode);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("VERSION", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }

                    e.printStackTrace();
                }
                String requestStrings = params.toString();
                // MANDALS replies go to SupplierReplacementResponseListener2, and failures go to
                // SupplierReplacementErrorListener3.
                SupplierReplacementJsonRequest3 getComponents = new SupplierReplacementJsonRequest3(this,
                        Request.Method.POST,
                        url,
                        new SupplierReplacementResponseListener2(this),
                        new SupplierReplacementErrorListener3(this), requestStrings);

                getComponents.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                SessionManager.getInstance(SupplierReplacementActivity.this).repository.add(getComponents);
            } else if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                progressDialog.dismiss();
            }
        }
        else {
            populateMandalSpinner();
        }
    }

    /**
     * Builds the mandal spinner from mandalList using NamedItem entries. Placeholder "-1" is at 0
     * and row r is at r + 1, preselecting the row whose id equals mandalCode.
     */
    public final void populateMandalSpinner(){
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
        }
        ArrayList<NamedItem> spinnerArray = new ArrayList<NamedItem>();
        spinnerArray.add(new NamedItem("-1","Select Mandal","-1"));
        int index = 0;
        for (int r = 0; r < mandalList.size(); r++){
            NamedItem sp = new NamedItem();
            sp.id = mandalList.get(r).get(0);
            sp.name =  mandalList.get(r).get(1);
            spinnerArray.add(sp);
            if (mandalCode.equalsIgnoreCase(mandalList.get(r).get(0))){
                index =  r+1;
            }
        }
        ArrayAdapter<NamedItem> spinnerArrayAdapter = new ArrayAdapter<NamedItem>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mandalSpinner.setAdapter(spinnerArrayAdapter);
        mandalSpinner.setSelection(index);
        mandalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NamedItem selectedItem = (NamedItem) parent.getSelectedItem();
                // mandalList is emptied in both branches, but the spinner keeps the adapter it
                // already built. The mandals already shown therefore stay selectable.
                if(selectedItem.id.equalsIgnoreCase("-1")){
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    mandalCode = "-1";
                    schoolCode = "-1";
                    fetchSchools(districtCode,mandalCode);
                }
                else {
                    // A real mandal clears schools and items, then requests schools for the
                    // current district and this mandal.
                    mandalList = new ArrayList<ArrayList<String>> ();
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    mandalCode = selectedItem.id;

                    fetchSchools(districtCode,mandalCode);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    public final void fetchSchools(String distCode, String mandCode) {
        progressDialog.show();
        // Both codes must be set. If either is "-1", the request is skipped and the school spinner
        // is rebuilt showing only "Select School".
        if (!distCode.equalsIgnoreCase("-1") && !mandCode.equalsIgnoreCase("-1") ) {
            String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();

                try {
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "SCHOOLS");
                    // The body reads the districtCode and mandalCode fields rather than the
                    // arguments. Every caller passes those same fields.
                    params.put("DISTRICT_CODE", districtCode);
                    params.put("MANDAL_CODE", mandalCode);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("VERSION", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }

                    e.printStackTrace();
                }
                String requestStrings = params.toString();
                // SCHOOLS replies go to SupplierResponseListener, and failures go to
                // SupplierErrorListener.
                SupplierJsonRequest getComponents = new SupplierJsonRequest(this,
                        Request.Method.POST,
                        url,
                        new SupplierResponseListener(this),
                        new SupplierErrorListener(this), requestStrings);

                getComponents.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                SessionManager.getInstance(SupplierReplacementActivity.this).repository.add(getComponents);
            } else if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                progressDialog.dismiss();
            }
        }
        else {
            populateSchoolSpinner();
        }

    }


    /**
     * Closes the dialog, then builds the school spinner from schoolList using SchoolOption
     * entries. Position 0 is the placeholder, and the row whose id equals schoolCode is
     * preselected.
     */
    public final void populateSchoolSpinner(){
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
        }
        ArrayList<SchoolOption> spinnerArray = new ArrayList<SchoolOption>();
        spinnerArray.add(new SchoolOption("-1","Select School"));
        int index = 0;
        for (int r = 0; r < schoolList.size(); r++){
            SchoolOption sp = new SchoolOption();
            sp.id = schoolList.get(r).get(0);
            sp.name =  schoolList.get(r).get(1);
            spinnerArray.add(sp);
            if (schoolCode.equalsIgnoreCase(schoolList.get(r).get(0))){
                index =  r+1;
            }
        }
        ArrayAdapter<SchoolOption> spinnerArrayAdapter = new ArrayAdapter<SchoolOption>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolSpinner.setAdapter(spinnerArrayAdapter);
        schoolSpinner.setSelection(index);
        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SchoolOption selectedItem = (SchoolOption) parent.getSelectedItem();
                // Choosing the placeholder leaves itemList empty, so Next reports the missing
                // school before it checks the items.
                if(selectedItem.id.equalsIgnoreCase("-1")){
                    schoolCode = "-1";
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                }
                else {
                    // schoolList is emptied but the adapter already built stays on the spinner.
                    // itemList is cleared before the new ITEMS request, so no rows from the
                    // previous school can reach the submission screen.
                    schoolList = new ArrayList<ArrayList<String>> ();
                    itemList = new ArrayList<ArrayList<String>> ();
                    schoolCode = selectedItem.id;
                    // Load the items of the selected school
                    if (!districtCode.equalsIgnoreCase("-1") && !mandalCode.equalsIgnoreCase("-1") && !schoolCode.equalsIgnoreCase("-1")) {
                        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                        // No progress dialog is shown for this request, and nothing happens when
                        // there is no network; itemList then stays empty.
                        if (AppUtils.isNetworkAvailable(SupplierReplacementActivity.this)) {
                            JSONObject params = new JSONObject();

                            try {
                                params.put("USER_NAME", AppState.userName);
                                // ITEMS is the only request that sends SCHOOL_ID, together with
                                // the district and mandal codes.
                                params.put("MODULE", "ITEMS");
                                params.put("DISTRICT_CODE", districtCode);
                                params.put("MANDAL_CODE", mandalCode);
                                params.put("SCHOOL_ID", schoolCode);
                                params.put("SESSION_ID", AppState.sessionId);
                                params.put("VERSION", AppState.appVersion);
                                params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                            } catch (JSONException e) {
                                if (progressDialog != null && progressDialog.isShowing() && !SupplierReplacementActivity.this.isFinishing()) {
                                    progressDialog.dismiss();
                                }

                                e.printStackTrace();
                            }
                            String requestStrings = params.toString();
                            SupplierReplacementJsonRequest getComponents = new SupplierReplacementJsonRequest(SupplierReplacementActivity.this,
                                    Request.Method.POST,
                                    url,
                                    new SupplierReplacementResponseListener(SupplierReplacementActivity.this),
                                    new SupplierReplacementErrorListener(SupplierReplacementActivity.this), requestStrings);

                            // Uses the same 180 second timeout and single retry as the other
                            // requests. The reply goes to SupplierReplacementResponseListener.
                            getComponents.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                            SessionManager.getInstance(SupplierReplacementActivity.this).repository.add(getComponents);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Empties the district, mandal, school and item lists and sets their codes back to "-1"; the
     * component choice stays.
     */
    public final void resetAllSelections() {
        districtList = new ArrayList<ArrayList<String>> ();
        mandalList = new ArrayList<ArrayList<String>> ();
        schoolList = new ArrayList<ArrayList<String>> ();
        itemList = new ArrayList<ArrayList<String>> ();
        districtCode = "-1";
        mandalCode = "-1";
        schoolCode = "-1";
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoadEntryDashboard rather than to the previous screen. finish()
        // removes this activity from the back stack, so returning does not bring it back.
        Intent intent = new Intent(SupplierReplacementActivity.this, LoadEntryDashboard.class);
        startActivity(intent);
        finish();
    }
}
