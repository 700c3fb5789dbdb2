/*
 * Shows the items saved on the device for one vehicle and submits that load to the server.
 * onCreate reads the vehicle number, flow type and driver name from the launching intent. It loads
 * every SAVED_DETAILS_SUPPLY row for that vehicle, the current user and flag "S" into the list
 * adapter, and keeps the district, mandal, school and TempLoadNo of the last row read. The submit
 * button calls submitData, which uses that TempLoadNo to read the vehicle row and item rows again,
 * builds one JSON body and posts it as a Volley request. Every query stores its cursor in the
 * shared dataStore field and closes it in a finally block before the next query replaces it.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PreviewQuantityAdapter;
import app.config.AppState;
import app.config.PreviewErrorListener;
import app.config.PreviewJsonRequest;
import app.config.PreviewResponseListener;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.model.PreviewItem;
import app.model.SessionManager;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's callback in onCreate, so the adapter reports back to this activity.
 */
public class PreviewQuantityActivity extends AppCompatActivity implements PreviewQuantityAdapter.PreviewQuantityCallback {

    public static final int DEFAULT_CODE = 0;
    /**
     * Shown when submit is pressed; it is made non-cancelable so an outside touch cannot hide it
     * while the request is being built.
     */
    public ProgressDialog progressDialog;
    public TextView vehicleNumberView, supplierNameView;

    /**
     * District, mandal and school ids come from the last saved row read in onCreate and are
     * forwarded when another item is added; they stay null when no row matched.
     */
    public String districtId;
    public String mandalId;
    public String schoolId;

    public String vehicleNumber;
    public String flowType;
    public String driverName;
    /**
     * Load key from the last saved row read in onCreate; submitData selects both the vehicle row
     * and the item rows by this value.
     */
    public String tempLoadNo;
    public SupplyDatabase dataStore;
    public ImageView logoHome;
    /**
     * Backing list handed to the adapter, which shares this reference.
     */
    public ArrayList<PreviewItem> previewItems = new ArrayList<>();
    public ImageView addItemButton;
    public PreviewQuantityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_quantity);
        progressDialog = new ProgressDialog(PreviewQuantityActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        logoHome = findViewById(R.id.logo_home);
        logoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewQuantityActivity.this, DashboardActivity.class);
                // CLEAR_TOP removes any activities stacked above an existing dashboard instance
                // instead of piling a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // The launching intent must carry vehicleNumber, flowType and driverName extras; flowType
        // later decides where back navigation goes.
        Bundle bundle = getIntent().getExtras();
        vehicleNumber = bundle.getString("vehicleNumber");
        flowType = bundle.getString("flowType");
        driverName = bundle.getString("driverName");

        vehicleNumberView = findViewById(R.id.vehicleNumberTv);
        vehicleNumberView.setText("Vehicle Number:" + vehicleNumber);

        addItemButton = findViewById(R.id.addNewItem);

        supplierNameView = findViewById(R.id.supplierNameTvPq);
        // The supplier name comes from the global AppState, not from the intent.
        supplierNameView.setText(AppState.supplierName);

        dataStore = new SupplyDatabase(this);

        // Saved item rows of this vehicle
        ArrayList<ArrayList<String>> savedDetailSupply = new ArrayList<>();
        // Opens the encrypted database through the DatabaseHelper singleton and also stores the
        // handle in dataStore.database.
        SQLiteDatabase database = dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("<database-password>");
        try {
            // Only rows for this vehicle, the logged-in user and flag "S" are loaded.
            dataStore.cursor = database.query("SAVED_DETAILS_SUPPLY",
                    new String[]{"VehicleNumber", "DistrictID", "DistrictName", "MandalID", "MandalName",
                            "UDISECode", "SchoolName", "ItemID", "ItemName", "Size", "SizeName", "SuppliedQty",
                            "TempLoadNo", "BoxQty"}, "VehicleNumber= ? AND UserName=? AND Flag=?",
                    new String[]{vehicleNumber, AppState.userName, "S"}, null, null, null);
            if (dataStore.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    // Columns are read by index in projection order, so index 12 is TempLoadNo and
                    // index 13 is BoxQty.
                    for (int column = 0; column < 14; column++) {
                        row.add(dataStore.cursor.getString(column));
                    }
                    savedDetailSupply.add(row);
                } while (dataStore.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataStore.cursor != null) {
                dataStore.cursor.close();
            }
        }

        if (savedDetailSupply.size() > 0) {
            for (int i = 0; i < savedDetailSupply.size(); i++) {
                // The item is built from columns 0 to 11 plus 13; column 12 (TempLoadNo) is not
                // part of the item and is kept in the field instead.
                PreviewItem previewItem = new PreviewItem(savedDetailSupply.get(i).get(0), savedDetailSupply.get(i).get(1), savedDetailSupply.get(i).get(2), savedDetailSupply.get(i).get(3), savedDetailSupply.get(i).get(4), savedDetailSupply.get(i).get(5), savedDetailSupply.get(i).get(6), savedDetailSupply.get(i).get(7), savedDetailSupply.get(i).get(8), savedDetailSupply.get(i).get(9), savedDetailSupply.get(i).get(10), savedDetailSupply.get(i).get(11), savedDetailSupply.get(i).get(13));
                // These fields are overwritten on each pass, so the last row wins. For example,
                // with rows for schools A then B, schoolId ends as B.
                districtId = savedDetailSupply.get(i).get(1);
                mandalId = savedDetailSupply.get(i).get(3);
                schoolId = savedDetailSupply.get(i).get(5);
                tempLoadNo = savedDetailSupply.get(i).get(12);
                previewItems.add(previewItem);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.all_preview_quantities);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PreviewQuantityAdapter(this, previewItems);
        adapter.callback = this;
        recyclerView.setAdapter(adapter);

        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the school screen with this vehicle and the location ids so that another
                // item can be added to the same load.
                Intent intent = new Intent(PreviewQuantityActivity.this, ComplexSchoolActivity.class);
                intent.putExtra("vehicleNumber", vehicleNumber);
                intent.putExtra("districtID", districtId);
                intent.putExtra("mandalID", mandalId);
                intent.putExtra("schoolID", schoolId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        findViewById(R.id.submitPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the network check; the offline branch dismisses it
                // before showing its own alert.
                progressDialog.show();
                if (AppUtils.isNetworkAvailable(PreviewQuantityActivity.this)) {
                    PreviewQuantityActivity.this.submitData();
                } else {
                    progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PreviewQuantityActivity.this);

                    alertDialogBuilder.setMessage("Please turn on Internet");
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.create().show();
                }
            }
        });
    }

    private void submitData() {
        // Endpoint built from the configured base URL.
        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";

        ArrayList<String> vehicleDetails;
        ArrayList<ArrayList<String>> combinedItemDetails = new ArrayList<>();
        ArrayList<ArrayList<String>> vehicleCombinedDetails = new ArrayList<>();

        JSONArray itemsArray = new JSONArray();
        JSONArray vehicleArray = new JSONArray();

        JSONObject vehicleObject = new JSONObject();
        JSONObject objectToResponse = new JSONObject();

        SQLiteDatabase vehicleDatabase = dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("<database-password>");
        try {
            // Vehicle header rows for the current user, the load's TempLoadNo and flag "S".
            dataStore.cursor = vehicleDatabase.query("Vehicle_DETAILS_SUPPLY",
                    new String[]{"TempLoadNo", "VehicleNo", "DriverName", "DriverMobileNumber",
                            "DepartureDate", "ExpectedDateOfArrival", "VEHICLE_IMAGE", "LATITUDE",
                            "LONGITUDE", "ACCURACY"}, "UserName= ? AND TempLoadNo=? AND Flag=?",
                    new String[]{AppState.userName, tempLoadNo, "S"}, null, null, null);
            if (dataStore.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    // Ten columns in projection order. Their indexes map one to one onto the
                    // vehicle JSON fields filled below.
                    for (int column = 0; column < 10; column++) {
                        row.add(dataStore.cursor.getString(column));
                    }
                    vehicleCombinedDetails.add(row);
                } while (dataStore.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataStore.cursor != null) {
                dataStore.cursor.close();
            }
        }
        // Without a vehicle row for this TempLoadNo nothing is sent; otherwise only the first one is sent.
        if (vehicleCombinedDetails.isEmpty()) {
            progressDialog.dismiss();
            new AlertDialog.Builder(PreviewQuantityActivity.this).setMessage("No vehicle details found")
                    .setPositiveButton("OK", null).show();
            return;
        }
        // Only the first matching vehicle row is used as the header.
        vehicleDetails = vehicleCombinedDetails.get(0);

        SQLiteDatabase itemDatabase = dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("<database-password>");
        try {
            // Items are selected by TempLoadNo and user rather than by vehicle number, so only
            // this load's rows are sent.
            dataStore.cursor = itemDatabase.query("SAVED_DETAILS_SUPPLY",
                    new String[]{"TempLoadNo", "DistrictID", "MandalID", "UDISECode", "ItemID",
                            "Size", "SuppliedQty", "BoxQty"}, "UserName= ? AND TempLoadNo=? AND Flag=?",
                    new String[]{AppState.userName, tempLoadNo, "S"}, null, null, null);
            if (dataStore.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    // Eight columns in projection order; index 4 becomes COMPONENT_ID and index 5
                    // becomes SIZE_ID in the JSON below.
                    for (int column = 0; column < 8; column++) {
                        row.add(dataStore.cursor.getString(column));
                    }
                    combinedItemDetails.add(row);
                } while (dataStore.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataStore.cursor != null) {
                dataStore.cursor.close();
            }
        }

        try {
            // vehicleDetails

            vehicleObject.put("TEMP_LOAD_ID", vehicleDetails.get(0));
            // SUPPLIER_ID is the fixed text "NA" in both the vehicle object and each item object.
            vehicleObject.put("SUPPLIER_ID", "NA");
            vehicleObject.put("VEHICLE_NO", vehicleDetails.get(1));
            vehicleObject.put("DRIVER_NAME", vehicleDetails.get(2));
            vehicleObject.put("DRIVER_MOBILE_NO", vehicleDetails.get(3));
            vehicleObject.put("DEPARTURE_DATE", vehicleDetails.get(4));
            vehicleObject.put("ARRIVAL_DATE", vehicleDetails.get(5));
            vehicleObject.put("VEHICLE_PHOTO", vehicleDetails.get(6));
            vehicleObject.put("LATITUDE", vehicleDetails.get(7));
            vehicleObject.put("LONGITUDE", vehicleDetails.get(8));
            vehicleObject.put("ACCURACY", vehicleDetails.get(9));

            // VehicleDetails is an array that holds this single object.
            vehicleArray.put(vehicleObject);

            // One JSON object per saved item row; no item rows yields an empty ItemDetails array.
            for (int i = 0; i < combinedItemDetails.size(); i++) {
                JSONObject itemObject = new JSONObject();

                itemObject.put("TEMP_LOAD_ID", combinedItemDetails.get(i).get(0));
                itemObject.put("DISTRICT_CODE", combinedItemDetails.get(i).get(1));
                itemObject.put("MANDAL_CODE", combinedItemDetails.get(i).get(2));
                itemObject.put("UDISE_CODE", combinedItemDetails.get(i).get(3));
                itemObject.put("COMPONENT_ID", combinedItemDetails.get(i).get(4));
                itemObject.put("SUPPLIER_ID", "NA");
                itemObject.put("SIZE_ID", combinedItemDetails.get(i).get(5));
                itemObject.put("SUPPLIED_QTY", combinedItemDetails.get(i).get(6));
                itemObject.put("BOX_QTY", combinedItemDetails.get(i).get(7));

                itemsArray.put(itemObject);
            }

            // The envelope wraps both arrays with user, session, app version and financial year
            // from global state.
            objectToResponse.put("USER_NAME", AppState.userName);
            objectToResponse.put("MODULE", "SUPPLIER SUBMISSION");
            objectToResponse.put("SESSION_ID", AppState.sessionId);
            objectToResponse.put("VERSION", AppState.appVersion);
            objectToResponse.put("VehicleDetails", vehicleArray);
            objectToResponse.put("ItemDetails", itemsArray);
            objectToResponse.put("FINANCIAL_YEAR", AppUtils.financialYear);
        } catch (JSONException e1) {
            progressDialog.show();
            e1.printStackTrace();
        }

        // The envelope is serialized once and passed as the raw POST body; the response and error
        // listeners each receive this activity.
        final String requestBody = objectToResponse.toString();
        PreviewJsonRequest jsonRequest = new PreviewJsonRequest(PreviewQuantityActivity.this, Request.Method.POST,
                url, new PreviewResponseListener(PreviewQuantityActivity.this), new PreviewErrorListener(PreviewQuantityActivity.this),
                requestBody);

        // Initial timeout is 180000 ms (3 minutes) with at most one retry. With multiplier 1.0,
        // Volley adds 180000 ms to the timeout before retrying, so the retry may wait up to 360000
        // ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
        // The request is handed to the repository held by SessionManager; the result arrives
        // asynchronously through the listeners.
        SessionManager.getInstance(PreviewQuantityActivity.this).repository.add(jsonRequest);
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // A flowType of "saved", in any letter case, returns to the saved-loads list; any other
        // value returns to the school screen with the vehicle and driver.
        if (flowType.equalsIgnoreCase("saved")) {
            intent = new Intent(PreviewQuantityActivity.this, SavedLoadsActivity.class);
        } else {
            intent = new Intent(PreviewQuantityActivity.this, ComplexSchoolActivity.class);
            intent.putExtra("vehicleNumber", vehicleNumber);
            intent.putExtra("driverName", driverName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
