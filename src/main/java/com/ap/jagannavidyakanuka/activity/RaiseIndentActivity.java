/*
 * Lets the user choose a component and enter indent quantities per material. onCreate chooses the
 * data source. If materials are stored for the user and there is no network, it reads component
 * names from the local Material_Details table. If any network is available, fetchIndentData posts
 * to Indent/Indent, parses MaterialDetails into ClassModel objects, saves them through
 * SupplyDatabase and fills componentSpinner. With neither, it shows an alert. Spinner selection,
 * search and submit go to listener classes that are given this activity and work through its
 * public fields. MaterialAdapter binds ClassModel rows to editable quantity fields tracked by
 * QuantityTextWatcher.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.callbacks.QuantityTextWatcher;
import app.callbacks.RaiseIndentCancelListener;
import app.callbacks.RaiseIndentSearchListener;
import app.callbacks.RaiseIndentSpinnerListener;
import app.callbacks.SaveIndentClickListener;
import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.model.ClassModel;
import app.model.SessionManager;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaiseIndentActivity extends AppCompatActivity {
    public int selectedIndex;
    public Spinner componentSpinner,genderSpinner;
    public SupplyDatabase databaseHelper;
    /**
     * Entries for componentSpinner; in the online path index 0 is the "Select" placeholder, while
     * the offline path replaces the list with stored names only.
     */
    public ArrayList<String> itemNames;
    /**
     * indentItems collects every ClassModel parsed from the server response in fetchIndentData.
     */
    public List<ClassModel> indentItems, materialList;

    public List<ClassModel> pendingList= new ArrayList<>();
    public List<ClassModel> filteredList = new ArrayList<>();
    public RecyclerView materialRecycler;
    public Button submitButton;
    public LinearLayout bottomLayout, detailsLayout;
    public int position = 0;
    public String selectedComponent, selectedClass;
    public ProgressDialog progressDialog;
    public SearchView searchView;
    public MaterialAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_indent);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        AppUtils.getRequestQueue(this);
        itemNames = new ArrayList<>();
        // Placeholder at index 0, so the first real component name starts at index 1 when the list
        // is filled online.
        itemNames.add("Select");
        materialList= new ArrayList<>();
        databaseHelper= new SupplyDatabase(this);
        indentItems= new ArrayList<>();

        materialRecycler= findViewById(R.id.rvmaterialDetails);
        submitButton = findViewById(R.id.btnsubmit);
        searchView= findViewById(R.id.etSearchItem);
        componentSpinner = findViewById(R.id.componentTypeSpinner);
        genderSpinner = findViewById(R.id.classGenderSpinner);
        bottomLayout = findViewById(R.id.ll_bottom);
        detailsLayout = findViewById(R.id.ll_details);

        materialRecycler.setHasFixedSize(true);
        materialRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Three cases: stored rows and no network read locally; any network fetches from the
        // server whether rows are stored or not; no stored rows and no network only alert.
        // countMaterialsForUser is evaluated again for each condition tested.
        if(databaseHelper.countMaterialsForUser() != 0 && !isNetworkAvailable() ){

            // Reassigned, which drops the "Select" placeholder added above, so the offline spinner
            // starts directly at the first component.
            itemNames = new ArrayList<>();
            // Offline: load the component names stored for the current user
            SupplyDatabase supplyDatabase = databaseHelper;
            ArrayList<String> components = new ArrayList<>();
            // The database and cursor are fields of the shared SupplyDatabase object, so this
            // block reuses that object's state rather than local variables.
            supplyDatabase.database = DatabaseHelper.getInstance(supplyDatabase.context).getWritableDatabase("YOUR_DATABASE_PASSPHRASE");
            try {
                // Group By yields one row per component name; for example, five stored materials
                // under two components produce two spinner entries.
                String query = "Select Component_Name from Material_Details  where UserName=? Group By Component_Name";
                // String.valueOf turns a null userName into the text "null", which is then used as
                // the filter value.
                supplyDatabase.cursor = supplyDatabase.database.rawQuery(query, new String[]{String.valueOf(UserSession.userName)});
                // An empty result makes moveToFirst return false, leaving components empty and the
                // spinner with no entries.
                if (supplyDatabase.cursor.moveToFirst()) {
                    do {
                        components.add(supplyDatabase.cursor.getString(0));
                    } while (supplyDatabase.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only the cursor is closed; the database handle stays open on the SupplyDatabase
                // object.
                if (supplyDatabase.cursor != null) {
                    supplyDatabase.cursor.close();
                }
            }
            itemNames = components;
            componentSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, itemNames));
            componentSpinner.setVisibility(View.VISIBLE);

        }else if((databaseHelper.countMaterialsForUser() != 0 && isNetworkAvailable())||(databaseHelper.countMaterialsForUser() == 0 && isNetworkAvailable())){

            fetchIndentData();
        }else {
            componentSpinner.setVisibility(View.GONE);
            showAlert("Please connect to Internet");
        }

        // Listeners are attached on every path, including the offline-with-no-data path where the
        // spinner is hidden.
        componentSpinner.setOnItemSelectedListener(new RaiseIndentSpinnerListener(this));

        submitButton.setOnClickListener(new SaveIndentClickListener(this));

        searchView.setOnQueryTextListener(new RaiseIndentSearchListener(this));
    }

    public final void fetchIndentData(){
        // The network is checked again because this method can be called apart from onCreate's
        // check; every path below except queuing the request dismisses the dialog.
        progressDialog.show();
        if(isNetworkAvailable()) {

            final String url = AppState.baseUrl + "Indent/Indent";

            try {
                JSONObject params = new JSONObject();
                params.put("USER_NAME", AppState.userName);
                params.put("SESSION_ID", AppState.sessionId);
                params.put("MODULE", "INDENT_FETCH_DATA");
                params.put("VERSION", AppState.appVersion);
                params.put("School_Id", UserSession.schoolId);
                params.put("FINANCIAL_YEAR", AppUtils.financialYear);

                String requestBody = params.toString();

                final String finalRequestBody = requestBody;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String responseCode = jsonObject.optString("RESPONSE_CODE");
                            // Only a RESPONSE_CODE of "200" counts as success; optString gives ""
                            // when the key is missing, which falls to the error branch.
                            if (responseCode.equalsIgnoreCase("200")) {

                                // optJSONArray returns null when the key is missing or not an
                                // array, and that is handled like an empty array.
                                JSONArray materialData = jsonObject.optJSONArray("MaterialDetails");
                                if (materialData != null && materialData.length() > 0) {

                                    for (int i = 0; i < materialData.length(); i++) {
                                        JSONObject details= materialData.getJSONObject(i);

                                        // The ClassModel fields are reused for other data:
                                        // COMPONENT_ID goes to classId, COMPONENT_NAME to batchId
                                        // (the spinner text), MATERIAL_ID to className,
                                        // MATERIAL_NAME to sectionId, GENDER to classTitle,
                                        // FLEXIBLE_PER to teacherName, QUANTITY to roomName and
                                        // STATUS to endTime. Missing keys become "".
                                        ClassModel itemModel= new ClassModel();
                                        itemModel.classId = details.optString("COMPONENT_ID");
                                        itemModel.batchId = details.optString("COMPONENT_NAME");
                                        itemModel.className = details.optString("MATERIAL_ID");
                                        itemModel.sectionId = details.optString("MATERIAL_NAME");
                                        itemModel.classLabel = details.optString("CLASS");
                                        // The JSON keys and field names do not match one to one.
                                        // STUDENTS goes to teacherId, REQUIRED_QTY to
                                        // roomId, and SUBMITTED_QTY to startTime. The
                                        // adapter displays them under those field names.
                                        itemModel.teacherId = details.optString("STUDENTS");
                                        itemModel.classTitle = details.optString("GENDER");
                                        itemModel.teacherName = details.optString("FLEXIBLE_PER");
                                        itemModel.roomId = details.optString("REQUIRED_QTY");
                                        itemModel.startTime = details.optString("SUBMITTED_QTY");
                                        itemModel.roomName = details.optString("QUANTITY");
                                        details.optString("REQUIRED_QTY");
                                        itemModel.endTime = details.optString("STATUS");

                                        // indentItems is appended to and never cleared here, so a
                                        // second call adds every material again.
                                        indentItems.add(itemModel);
                                    }
                                    // Component names are added to the spinner only after the
                                    // items are saved. The contains check removes duplicates:
                                    // items with component names A, A, B add A and B after
                                    // "Select".
                                    if(databaseHelper.saveMaterialDetails(indentItems)){
                                        for (int i = 0; i < indentItems.size(); i++) {
                                            if(!(itemNames.contains(indentItems.get(i).batchId))){
                                                itemNames.add(indentItems.get(i).batchId);
                                            }
                                        }
                                        componentSpinner.setAdapter(new ArrayAdapter(RaiseIndentActivity.this, android.R.layout.simple_list_item_1, itemNames));
                                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                            progressDialog.dismiss();
                                        }
                                        componentSpinner.setVisibility(View.VISIBLE);
                                        // Returning here skips the setVisibility(GONE) below,
                                        // which is reached only after a save failure or an empty
                                        // result.
                                        return;
                                    }else{
                                        showAlert("Material Details Saving Failed");
                                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }else {
                                    showAlert("No Data Found");
                                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                componentSpinner.setVisibility(View.GONE);
                            }else {
                                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                    progressDialog.dismiss();
                                }
                                // For any non-200 code, the server's RESPONSE_MESSAGE is shown,
                                // and its OK button is handled by RaiseIndentCancelListener with
                                // this activity.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder= new androidx.appcompat.app.AlertDialog.Builder(RaiseIndentActivity.this);
                                alertDialogBuilder.setMessage(jsonObject.optString("RESPONSE_MESSAGE")).setCancelable(false).setPositiveButton("OK", new RaiseIndentCancelListener(RaiseIndentActivity.this));
                                alertDialogBuilder.create().show();
                            }

                        } catch (JSONException e) {
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showAlert("Error Occurred.. Try Again..");
                    }
                }) {
                    // Declares a JSON body, since StringRequest would otherwise send form-encoded
                    // content.
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                    @Override
                    public byte[] getBody() {
                        try {
                            // Sends the JSON parameters as UTF-8 bytes; if the encoding is
                            // unsupported, the request has no body.
                            return finalRequestBody == null ? null : finalRequestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            return null;
                        }
                    }
                };

                // Same policy as the other requests: a 180000 ms timeout and one retry, which
                // waits up to 360000 ms because the multiplier is 1.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000 * 3, 1, 1.0f));
                SessionManager.getInstance(RaiseIndentActivity.this).repository.add(stringRequest);
            } catch (JSONException exp) {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                exp.printStackTrace();
            }
        }else {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            showAlert("Please connect to Internet");
        }
    }

    // Check network connection
    public boolean isNetworkAvailable() {
        // True while a network is connecting as well as when it is connected; a missing
        // ConnectivityManager counts as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * items is the list that is displayed and bound; filteredItems is a separate list filled once
     * in the constructor with the same ClassModel objects.
     */
    public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder>{
        public List<ClassModel> items;
        public ArrayList<ClassModel> filteredItems;
        /**
         * The Context parameter is not stored; only the items are kept, and a copy of their
         * references goes into filteredItems.
         */
        public MaterialAdapter(Context Context, List<ClassModel> items){
            this.items= items;
            this.filteredItems= new ArrayList<>();
            this.filteredItems.addAll(items);
        }
        @Override
        public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_raise_indent, parent,false);
            MaterialViewHolder materialViewHolder = new MaterialViewHolder(view);
            return materialViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
            // The row's componentName view shows the gender, and submittedQty shows
            // startTime, which holds SUBMITTED_QTY.
            holder.componentName.setText(items.get(position).classTitle);
            holder.materialName.setText(items.get(position).sectionId);
            holder.classNameView.setText(items.get(position).classLabel);
            // previousSubmittedQty shows the students count stored in teacherId.
            holder.previousSubmittedQty.setText(items.get(position).teacherId);
            holder.submittedQty.setText(items.get(position).startTime);
           items.get(position).classId.equalsIgnoreCase("04");
           // The old watcher is removed before setText so that filling a recycled row does not
           // fire the watcher left over from its previous position.
           if (holder.quantityWatcher != null)
               holder.receivedQuantity.removeTextChangedListener(holder.quantityWatcher);
           // The editable quantity starts at REQUIRED_QTY, held in roomId.
           holder.receivedQuantity.setText(items.get(position).roomId);
           // A STATUS of "Y" (any case) hides the required layout and locks the field; any other
           // value, including "" when STATUS is missing, leaves it editable.
           if(items.get(position).endTime.equalsIgnoreCase("Y")){
               holder.requiredLayout.setVisibility(View.GONE);
               holder.receivedQuantity.setEnabled(false);
           } else{
               holder.requiredLayout.setVisibility(View.VISIBLE);
               holder.receivedQuantity.setEnabled(true);
           }
            // A new watcher is tied to this adapter and the current position, so edits are routed
            // to the row now shown.
            holder.quantityWatcher = new QuantityTextWatcher(this,position);
            holder.receivedQuantity.addTextChangedListener(holder.quantityWatcher);
        }
        @Override
        public int getItemCount() {
            return items.size(); }
        /**
         * Returning the position gives each row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position; }

        /**
         * Holds one row's views and the watcher currently attached to receivedQuantity, so the
         * adapter can detach it when rebinding.
         */
        public class MaterialViewHolder extends RecyclerView.ViewHolder{
            public TextView materialName, componentName, classNameView, previousSubmittedQty, submittedQty;
            public EditText receivedQuantity;
            public QuantityTextWatcher quantityWatcher;
            public LinearLayout requiredLayout;
            public MaterialViewHolder(View itemView) {
                super(itemView);
                componentName = itemView.findViewById(R.id.tvcomponentname);
                materialName = itemView.findViewById(R.id.tvsizename);
                classNameView = itemView.findViewById(R.id.tvquantitysupplied);
                previousSubmittedQty = itemView.findViewById(R.id.tvprevSubQty);
                receivedQuantity = itemView.findViewById(R.id.etreceivedQuantity);
                CardView card1 = itemView.findViewById(R.id.card1);
                submittedQty = itemView.findViewById(R.id.tvSubQty);
                requiredLayout = itemView.findViewById(R.id.requiredLayout);
            }
        }
    }

    /**
     * Modal message box with a single OK button that only closes it; setCancelable(false) stops
     * back presses from closing it.
     */
    public final void showAlert(String status){
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(status)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
