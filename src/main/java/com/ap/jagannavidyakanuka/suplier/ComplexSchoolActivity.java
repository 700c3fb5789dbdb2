/*
 * Lets a supplier pick a district, mandal, optional complex school and item for one vehicle, enter
 * a loading quantity and a box count, and save that entry to the local SAVED_DETAILS_SUPPLY table
 * before opening PreviewQuantityActivity. The four spinners form a cascade: choosing a district
 * triggers loadMandals (or loadItems for Supplier-Dictionary users), choosing a mandal triggers
 * loadSchools or loadItems, and choosing a school triggers loadItems. Each load method shows the
 * progress dialog, then either posts a Volley request to the same UserValidate endpoint with a
 * different MODULE value or, offline, reads the matching local table and fills the spinner at
 * once. All selection state lives in public fields shared by the listeners, with "-1" meaning that
 * nothing is selected.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.tcs.jvk.R;

import app.adapter.ItemSpinnerAdapter;

import app.config.AppState;
import app.config.ComplexSchoolCancelClickListener;
import app.config.ComplexSchoolDistrictResponseListener;
import app.config.ComplexSchoolErrorListener;
import app.config.ComplexSchoolErrorListener2;
import app.config.ComplexSchoolJsonRequest;
import app.config.ComplexSchoolJsonRequest2;
import app.config.ComplexSchoolMandalResponseListener;
import app.config.ComplexSchoolRequest;
import app.config.ComplexSchoolResponseListener;
import app.config.ComplexSchoolVolleyErrorListener;
import app.config.SchoolErrorListener;
import app.supply.core.config.SchoolsRequest;
import app.config.SchoolsResponseListener;
import app.util.AppUtils;

import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;

import app.model.ItemOption;
import app.model.NamedItem;
import app.model.SchoolOption;
import app.model.SessionManager;
import app.model.SpinnerOption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here runs on the UI thread and reads or writes the public fields below, so a change
 * to one field's meaning affects the spinner listeners, the Next button checks and the saved row
 * together.
 */
public class ComplexSchoolActivity extends AppCompatActivity {

    public TextView errorView, vehicleDetailsView,dialogErrorView,itemNameView,itemSizeView,requiredQtyView,balanceQtyView;
    /**
     * Each id starts as "-1", the id of every spinner's placeholder row, and every check compares
     * against "-1" with equalsIgnoreCase. The item fields are filled only when a real item is
     * chosen in the item spinner.
     */
    public String districtId="-1", districtName, mandalId="-1", mandalName,schoolId="-1",itemId="-1", schoolName,
            driverName, vehicleNumber,itemName,itemSize,sizeName,requiredQty,balanceQty;
    public Spinner districtSpinner, mandalSpinner, schoolSpinner, itemSpinner;
    public ProgressDialog progressDialog;
    public SupplyDatabase dbHelper;
    /**
     * Each inner list is one row of columns in the order they are queried: districts hold [id,
     * name], mandals hold [id, name, delivery point], schools hold [id, name], and items hold
     * [ItemID, ItemName, Size, SizeName, RequiredQty, BalanceQty].
     */
    public ArrayList<ArrayList<String>> districtList = new ArrayList();
    public ArrayList<ArrayList<String>> mandalList = new ArrayList();
    public ArrayList<ArrayList<String>> schoolList = new ArrayList();
    public ArrayList<ArrayList<String>> itemList = new ArrayList();
    /**
     * Holds the DELIVERY_POINT value of the chosen mandal. When it equals "C" and the user is
     * Supplier-Others, the school spinner is shown and a school must be picked before Next is
     * accepted.
     */
    public String schoolType="0";
    public ImageView logoView;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ComplexSchoolActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        SchoolsRequest.clearSession();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complex_school);
        // The dialog cannot be cancelled by the user. Each load method shows it, and only
        // populateItemSpinner, populateDistrictSpinner and the JSON error paths dismiss it.
        progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        dbHelper = new SupplyDatabase(this);
        districtSpinner = findViewById(R.id.district_spinner);
        mandalSpinner = findViewById(R.id.mandalspinner);
        schoolSpinner = findViewById(R.id.schoolspinner);
        itemSpinner = findViewById(R.id.itemspinner);
        errorView = (TextView) findViewById(R.id.errorCS);
        vehicleDetailsView = (TextView)findViewById(R.id.vehicleDetailsTv);

        // The extras must carry vehicleNumber and driverName. Both go into every saved row and are
        // passed on to PreviewQuantityActivity.
        Bundle extras = getIntent().getExtras();

        // The school spinner is hidden for every user type except Supplier-Others. The mandal
        // spinner is hidden for Supplier-Dictionary users, who choose items by district alone.
        if(!AppState.userType.equalsIgnoreCase("Supplier-Others"))
        {
            findViewById(R.id.schoolspinner).setVisibility(View.GONE);
        }
        if(AppState.userType.equalsIgnoreCase("Supplier-Dictionary")) {
            findViewById(R.id.mandalspinner).setVisibility(View.GONE);
        }
        vehicleNumber = extras.getString("vehicleNumber");
        driverName = extras.getString("driverName");
        vehicleDetailsView.setText(vehicleNumber+" - "+"Selection of Items" );

        // Ids passed in the intent replace the "-1" defaults. The populate methods look up each
        // spinner position by these ids, so the matching rows come up preselected.
        if(extras.containsKey("districtID"))
            districtId = extras.getString("districtID");
        if(extras.containsKey("mandalID"))
            mandalId = extras.getString("mandalID");
        if(extras.containsKey("schoolID"))
        {
            schoolId = extras.getString("schoolID");
        }
        // The whole condition is true exactly when districtId is not "-1", because the last clause
        // alone covers the other two. For example, districtId "5" with mandalId "-1" loads only
        // the districts, and the district spinner's selection listener then carries the preset ids
        // down the cascade. With no district, the else branch fills the mandal, school and item
        // spinners with only their placeholder rows, because each load method's guard fails on
        // "-1".
        if((!districtId.equalsIgnoreCase("-1") && !mandalId.equalsIgnoreCase("-1") && !schoolId.equalsIgnoreCase("-1") ) ||
                (!districtId.equalsIgnoreCase("-1") && !mandalId.equalsIgnoreCase("-1")) ||  (!districtId.equalsIgnoreCase("-1")  )) {

            loadDistricts();
        }else
        {
            loadDistricts();
            loadMandals("-1");
            loadSchools(districtId, mandalId);

                loadItems(districtId, mandalId, schoolId);



        }

        logoView = findViewById(R.id.logo_home);
        // Goes to the dashboard the same way as the back button, except that it leaves the
        // SchoolsRequest session untouched.
        logoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ComplexSchoolActivity.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: district, mandal (only for Supplier-Others),
                // complex school (only for Supplier-Others with schoolType "C"), item, and then a
                // non-zero balance. The first check that fails writes its message, and isValid
                // becomes true only when all of them pass.
                boolean isValid = false;
                if (districtId.equalsIgnoreCase("-1")) {
                    errorView.setText("Please select District");
                }
                else {
                    if (mandalId.equalsIgnoreCase("-1") && UserSession.userType.equalsIgnoreCase("Supplier-Others")) {
                        errorView.setText("Please select Mandal");
                    }
                    else {
                        if (schoolId.equalsIgnoreCase("-1") && UserSession.userType.equalsIgnoreCase("Supplier-Others") && schoolType.equalsIgnoreCase("C")) {
                            errorView.setText("Please select Complex School");
                        }
                        else
                        {
                            if (itemId.equalsIgnoreCase("-1")) {
                            errorView.setText("Please select Item");
                        }
                            else {
                                // balanceQty is the BalanceQty column of the chosen item, parsed
                                // as an int. It is set by the item listener, and the itemId check
                                // above guarantees that a real item has been chosen.
                                if (Integer.parseInt(balanceQty)==0)
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ComplexSchoolActivity.this);
                                    builder.setMessage("Item balance quantity is zero. So you can't add the item.")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new ComplexSchoolCancelClickListener(ComplexSchoolActivity.this));
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }else {
                                    errorView.setText("");
                                    isValid = true;
                                }
                            }
                        }
                    }

                }

                if (isValid) {
                    errorView.setText("");

                    // Builds the entry dialog from dialog_load_entry and shows the chosen item's
                    // name, size label, required quantity and balance quantity next to the two
                    // input fields.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(ComplexSchoolActivity.this);
                    final ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
                    LayoutInflater li = LayoutInflater.from(v.getContext());

                    View promptView = li.inflate(R.layout.dialog_load_entry, parent,false);

                    alert.setView(promptView);

                    final EditText quantity = promptView.findViewById(R.id.quantityED);
                    final EditText boxQuantity = promptView.findViewById(R.id.boxQtyED);

                    itemNameView = promptView.findViewById(R.id.itemNameD);
                    itemNameView.setText(itemName);
                    dialogErrorView = promptView.findViewById(R.id.error);
                    itemSizeView=promptView.findViewById(R.id.itemSizeD);
                    itemSizeView.setText(sizeName);
                    requiredQtyView=promptView.findViewById(R.id.itemRequiredQuantityD);
                    requiredQtyView.setText(requiredQty);
                    balanceQtyView=promptView.findViewById(R.id.itemBalanceQuantityD);
                    balanceQtyView.setText(balanceQty);
                    alert.setCancelable(true);
                    alert.setPositiveButton("ADD & SAVE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    // Validation order: both fields must be non-blank, neither may
                                    // be zero, the box count must not exceed the quantity, and the
                                    // quantity must not exceed the balance. With balance 40, a
                                    // quantity of 30 and 3 boxes saves the entry, while a quantity
                                    // of 50 is refused. The positive button closes this dialog in
                                    // any case, so the text messages land on the activity's
                                    // errorView.
                                    String qty = quantity.getText().toString();
                                    String boxQty = boxQuantity.getText().toString();
                                    if(!qty.trim().isEmpty() && !boxQty.trim().isEmpty()) {
                                        if(Integer.parseInt(qty)==0||Integer.parseInt(boxQty)==0) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ComplexSchoolActivity.this);
                                            alertDialogBuilder.setTitle(getString(R.string.app_name));
                                            alertDialogBuilder.setMessage("Both Loading Quantity and Box Quantity should not be zero");
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();
                                        }
                                        else {
                                            // For example, a quantity of 10 with 12 boxes is
                                            // refused here, while 12 with 12 passes.
                                            if (Integer.parseInt(qty)<Integer.parseInt(boxQty)) {
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ComplexSchoolActivity.this);
                                                alertDialogBuilder.setTitle(getString(R.string.app_name));
                                                alertDialogBuilder.setMessage("Box Quantity should not be greater than Loading Quantity");
                                                alertDialogBuilder.setCancelable(false);
                                                alertDialogBuilder.setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                                AlertDialog alertDialog = alertDialogBuilder.create();
                                                alertDialog.show();
                                            }

                                            else {
                                                if (Integer.parseInt(qty) <= Integer.parseInt(balanceQty)) {
                                                    dialogErrorView.setVisibility(View.GONE);

                                                    // Unless the user is Supplier-Others on a "C"
                                                    // mandal, the school is cleared. The saved row and
                                                    // the delete key then use UDISECode "-1" for
                                                    // district-level and mandal-level loads.
                                                    if(!UserSession.userType.equalsIgnoreCase("Supplier-Others") || !schoolType.equalsIgnoreCase("C")) {
                                                        schoolId = "-1";
                                                        schoolName = "";
                                                    }

                                                    // Replace any earlier entry for the same vehicle, location, item and size
                                                    SQLiteStatement statement = (dbHelper.database = DatabaseHelper.getInstance(dbHelper.context)
                                                            .getWritableDatabase("DATABASE_PASSPHRASE"))
                                                            .compileStatement("delete from SAVED_DETAILS_SUPPLY where UserName=? and VehicleNumber =? and DistrictID=? and MandalID=? and UDISECode=? and ItemID=? and Size=?");
                                                    // The bind order follows the placeholders in the
                                                    // delete: user, vehicle, district, mandal, school,
                                                    // item and size. Saving the same item and size twice
                                                    // for one vehicle therefore leaves only the latest
                                                    // row.
                                                    statement.clearBindings();
                                                    statement.bindString(1, AppState.userName);
                                                    statement.bindString(2, vehicleNumber);
                                                    statement.bindString(3, districtId);
                                                    statement.bindString(4, mandalId);
                                                    statement.bindString(5, schoolId);
                                                    statement.bindString(6, itemId);
                                                    statement.bindString(7, itemSize);
                                                    statement.execute();
                                                    statement.close();

                                                    // SQLiteDatabase.insert returns the new row id, or
                                                    // -1 on failure, so only a positive id counts as
                                                    // success. Any exception while building or inserting
                                                    // the row also counts as failure.
                                                    boolean isSuccess;
                                                    try {
                                                        ContentValues values = new ContentValues();
                                                        values.put("UserName", AppState.userName);
                                                        values.put("VehicleNumber", vehicleNumber);
                                                        values.put("DistrictID", districtId);
                                                        values.put("DistrictName", districtName);
                                                        values.put("MandalID", mandalId);
                                                        values.put("MandalName", mandalName);
                                                        values.put("UDISECode", schoolId);
                                                        values.put("SchoolName", schoolName);
                                                        values.put("ItemID", itemId);
                                                        values.put("ItemName", itemName);
                                                        values.put("Size", itemSize);
                                                        values.put("SizeName", sizeName);
                                                        values.put("SuppliedQty", qty);
                                                        values.put("RequiredQty", requiredQty);
                                                        values.put("BalanceQty", balanceQty);
                                                        values.put("Flag", "S");
                                                        // TempLoadNo joins the user name, the vehicle number
                                                        // and today's date as ddMMyyyy. Every row that one
                                                        // user saves for a vehicle on the same day therefore
                                                        // shares the same value, for example the user name
                                                        // followed by "AP01" and eight date digits.
                                                        values.put("TempLoadNo",
                                                                AppState.userName + vehicleNumber + new SimpleDateFormat("ddMMyyyy").format(new Date()));
                                                        values.put("DriverName", driverName);
                                                        values.put("BoxQty", boxQty);
                                                        isSuccess = dbHelper.database.insert("SAVED_DETAILS_SUPPLY", null, values) > 0L;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        isSuccess = false;
                                                    }

                                                    // On success the preview screen opens with flowType
                                                    // "normal". This activity is not finished, so it
                                                    // remains on the back stack beneath the preview.
                                                    if (isSuccess) {
                                                        Intent showQuantity = new Intent(ComplexSchoolActivity.this, PreviewQuantityActivity.class);
                                                        showQuantity.putExtra("vehicleNumber", vehicleNumber);
                                                        showQuantity.putExtra("flowType", "normal");
                                                        showQuantity.putExtra("driverName", driverName);
                                                        startActivity(showQuantity);
                                                    } else {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ComplexSchoolActivity.this);
                                                        builder.setMessage("Data could not be saved.. Try again..")
                                                                .setCancelable(false)
                                                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        AlertDialog alert = builder.create();
                                                        alert.show();
                                                    }
                                                } else {
                                                    // The dialog's own error view is made visible as
                                                    // well, though the dialog has already closed by the
                                                    // time this runs.
                                                    dialogErrorView.setVisibility(View.VISIBLE);
                                                    errorView.setText("Loading quantity can not be greater than Balance quantity.");
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // Reached when either field is blank or contains only
                                        // whitespace.
                                        errorView.setText("Entering both loading quantity and number of boxes is required.");
                                    }
                                }
                            });

                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                }
            }
        });

    }

    /**
     * The parameters only decide whether to fetch; the request and the offline query use the
     * activity's fields. Items are fetched when a district is set and either a mandal is set or
     * both mandal and school are "-1". For example, calling loadItems("-1", "-1", "-1") from a
     * listener always ends in a spinner holding only the placeholder, because itemList was cleared
     * just before.
     */
    public final void loadItems(final String districtId, final String mandalId, final String schoolId) {
        progressDialog.show();
        if ((!districtId.equalsIgnoreCase("-1") && !mandalId.equalsIgnoreCase("-1") && !schoolId.equalsIgnoreCase("-1") ) ||
                (!districtId.equalsIgnoreCase("-1") && !mandalId.equalsIgnoreCase("-1")) ||  (!districtId.equalsIgnoreCase("-1") && mandalId.equalsIgnoreCase("-1") && schoolId.equalsIgnoreCase("-1")) )
        {
            // The district, mandal, school and item lookups all post to this same URL and are told
            // apart by the MODULE key in the body.
            String url = AppState.baseUrl + "UserValidate/UserValidate";


            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "Items");
                    params.put("DID", this.districtId);
                    params.put("MID", this.mandalId);
                    params.put("SCHOOL_ID", this.schoolId);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("VERSION", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

                final String requestBody = params.toString();
                // The response and error listeners are given this activity. The progress dialog
                // shown above stays up until they handle the reply.
                ComplexSchoolJsonRequest jsonObjectRequest = new ComplexSchoolJsonRequest(this, Request.Method.POST, url, new ComplexSchoolResponseListener(this),
                        new ComplexSchoolErrorListener(this), requestBody);

                // The first attempt waits 180000 ms and is retried once. With a backoff multiplier
                // of 1, Volley doubles the timeout for the retry to 360000 ms.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequest);
            } else {
                // Offline: read the items from the local database
                ArrayList<ArrayList<String>> list = new ArrayList<>();
                // The database is opened through the DatabaseHelper singleton and stored on
                // dbHelper.database. The cursor is kept on dbHelper.cursor and is always closed in
                // the finally block.
                SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DATABASE_PASSPHRASE");
                try {
                    dbHelper.cursor = database.query("ITEM_DETAILS_SUPPLY",
                            new String[]{"ItemID", "ItemName", "Size", "SizeName", "RequiredQty", "BalanceQty"},
                            "UserName= ? AND DISTRICT_ID = ? AND MANDAL_ID=? AND SCHOOL_ID=? ",
                            new String[]{AppState.userName, this.districtId, this.mandalId, this.schoolId}, null, null, null);
                    if (dbHelper.cursor.moveToFirst()) {
                        do {
                            ArrayList<String> row = new ArrayList<>();
                            // The column order here must match the index mapping in
                            // populateItemSpinner, because the saved row and the balance check
                            // read these values back by position.
                            row.add(dbHelper.cursor.getString(0));
                            row.add(dbHelper.cursor.getString(1));
                            row.add(dbHelper.cursor.getString(2));
                            row.add(dbHelper.cursor.getString(3));
                            row.add(dbHelper.cursor.getString(4));
                            row.add(dbHelper.cursor.getString(5));
                            list.add(row);
                        } while (dbHelper.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dbHelper.cursor != null) {
                        dbHelper.cursor.close();
                    }
                }
                // Unlike the online path, the offline path fills the spinner synchronously, and
                // that call also dismisses the progress dialog.
                itemList = list;
                populateItemSpinner();
            }
        }
        else
        {
            populateItemSpinner();
        }

    }

    /**
     * Position 0 is always the "Select Item" placeholder with id "-1". The remaining item columns
     * go into option fields: Size into optionId, SizeName into optionLabel, RequiredQty into
     * optionValue and BalanceQty into optionType. The selection listener reads them back into the
     * activity fields.
     */
    public final void populateItemSpinner() {
        List<ItemOption> items = new ArrayList<>();
        ItemOption itemOption = new ItemOption("-1", "Select Item");
        items.add(itemOption);

        for(int i = 0; i < itemList.size(); i++){
            ItemOption curritem = new ItemOption();
            curritem.itemId = itemList.get(i).get(0);
            curritem.itemName = itemList.get(i).get(1);
            curritem.optionId = itemList.get(i).get(2);
            curritem.optionLabel = itemList.get(i).get(3);
            curritem.optionValue = itemList.get(i).get(4);
            curritem.optionType = itemList.get(i).get(5);

            items.add(curritem);
        }

        ItemSpinnerAdapter adapter = new ItemSpinnerAdapter(this, items);
        itemSpinner.setAdapter(adapter);

        // This is where the dialog shown by loadItems, and by any load method earlier in the
        // cascade, is taken down.
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
        }

        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener captures the same items list that backs the adapter, so position i
                // maps straight to its entry.
                if (items.get(i).itemId.equalsIgnoreCase("-1"))
                {
                    // Only itemId is reset here. The other item fields keep their last values, but
                    // Next checks itemId before it uses any of them.
                    itemId = "-1";

                }
                else
                {

                    itemName = items.get(i).itemName;
                    itemId = items.get(i).itemId;
                    balanceQty = items.get(i).optionType;
                    requiredQty = items.get(i).optionValue;
                    itemSize = items.get(i).optionId;
                    sizeName = items.get(i).optionLabel;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The guard uses the parameter, while the request and the query use the districtId field.
     * Callers pass either "-1" or the field itself.
     */
    public final void loadMandals(final String districtId) {
        progressDialog.show();
        if (!districtId.equalsIgnoreCase("-1")) {
            String url = AppState.baseUrl + "UserValidate/UserValidate";

            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("USER_NAME", AppState.userName);
                    // The third column of each mandal row, DELIVERY_POINT, becomes the spinner
                    // item's description and later schoolType.
                    params.put("MODULE", "Mandals");
                    params.put("DID", this.districtId);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("Version", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

                final String requestBody = params.toString();
                ComplexSchoolRequest jsonObjectRequest = new ComplexSchoolRequest(this, Request.Method.POST, url, new ComplexSchoolMandalResponseListener(this),
                        new ComplexSchoolVolleyErrorListener(this), requestBody);

                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequest);
            } else {
                // Offline: read the mandals from the local database
                ArrayList<ArrayList<String>> list = new ArrayList<>();
                // The offline read follows the same pattern as loadItems: a shared database handle
                // and a cursor on dbHelper that is closed in finally.
                SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DATABASE_PASSPHRASE");
                try {
                    dbHelper.cursor = database.query("MANDAL_DETAILS", new String[]{"MANDAL_ID", "MANDAL_NAME", "DELIVERY_POINT"},
                            "UserName= ? AND DISTRICT_ID = ?", new String[]{AppState.userName, this.districtId}, null, null, null);
                    if (dbHelper.cursor.moveToFirst()) {
                        do {
                            ArrayList<String> row = new ArrayList<>();
                            row.add(dbHelper.cursor.getString(0));
                            row.add(dbHelper.cursor.getString(1));
                            row.add(dbHelper.cursor.getString(2));
                            list.add(row);
                        } while (dbHelper.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dbHelper.cursor != null) {
                        dbHelper.cursor.close();
                    }
                }
                mandalList = list;
                populateMandalSpinner();
            }
        }
        else
        {
            populateMandalSpinner();
        }
    }

    /**
     * The progress dialog is not dismissed here. The selection listener goes on to load schools or
     * items, and only populateItemSpinner takes the dialog down.
     */
    public final void populateMandalSpinner() {
        List<NamedItem> spinnerArray = new ArrayList<>();
        int selectedMandalPosition = 0;
        NamedItem allItem = new NamedItem("-1", "Select Mandal","-1");
        spinnerArray.add(allItem);

        for(int i = 0; i < mandalList.size(); i++){
            NamedItem curItem = new NamedItem();
            curItem.id = mandalList.get(i).get(0);
            curItem.name = mandalList.get(i).get(1);
            curItem.description = mandalList.get(i).get(2);
            spinnerArray.add(curItem);
            // The position is the index just added. A match on the third mandal row gives position
            // 3, because the placeholder sits at 0.
            if(mandalId.equalsIgnoreCase(mandalList.get(i).get(0)))
                selectedMandalPosition = spinnerArray.size() - 1;
        }

        ArrayAdapter<NamedItem> adapter = new ArrayAdapter<NamedItem>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mandalSpinner.setAdapter(adapter);
        mandalSpinner.setSelection(selectedMandalPosition);

        mandalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing mandalList inside this listener leaves the spinner intact, because the
                // adapter holds its own spinnerArray.
                NamedItem item = (NamedItem) adapterView.getSelectedItem();
                if (item.id.equalsIgnoreCase("-1"))
                {
                    mandalList = new ArrayList<>();
                    schoolList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    mandalId = "-1";
                    schoolId = "-1";
                    itemId = "-1";
                    // For Supplier-Others, the school spinner is reset to its placeholder. The
                    // loadItems call with all "-1" ids leaves the item spinner holding only its
                    // placeholder.
                    if(UserSession.userType.equalsIgnoreCase("Supplier-Others")) {
                        loadSchools("-1", "-1");
                    }
                    loadItems("-1", "-1", "-1");
                }
                else
                {

                    mandalList = new ArrayList<>();
                    schoolList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    mandalId = item.id;
                    mandalName = item.name;
                    schoolType = item.description;
                    // Only Supplier-Others users on a mandal whose delivery point is "C" choose a
                    // school. Every other case sets schoolId to "-1", hides the school spinner and
                    // loads items for the district and mandal alone.
                    if(UserSession.userType.equalsIgnoreCase("Supplier-Others") && schoolType.equalsIgnoreCase("C")) {
                        findViewById(R.id.schoolspinner).setVisibility(View.VISIBLE);
                        loadSchools(districtId, mandalId);
                    }

                    else
                    {
                        schoolId = "-1";
                        findViewById(R.id.schoolspinner).setVisibility(View.GONE);
                        loadItems(districtId, mandalId, schoolId);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Schools are fetched only when both ids are set. Otherwise the spinner shows just the "Select
     * Complex School" placeholder.
     */
    public final void loadSchools(final String districtId, final String mandalId) {
        progressDialog.show();
        if (!districtId.equalsIgnoreCase("-1") && !mandalId.equalsIgnoreCase("-1")) {
            String url = AppState.baseUrl + "UserValidate/UserValidate";

            if (AppUtils.isNetworkAvailable(this)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "Schools");
                    params.put("DID", this.districtId);
                    params.put("MID", this.mandalId);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("VERSION", AppState.appVersion);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

                final String requestBody = params.toString();
                // This request type is the one whose session state onBackPressed clears.
                SchoolsRequest jsonObjectRequest = new SchoolsRequest(this, Request.Method.POST, url, new SchoolsResponseListener(this),
                        new SchoolErrorListener(this), requestBody);

                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
                SessionManager.getInstance(this).repository.add(jsonObjectRequest);
            } else {
                // Offline: read the schools from the local database
                ArrayList<ArrayList<String>> list = new ArrayList<>();
                // Reads school id and name rows offline and fills the spinner at once.
                SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DATABASE_PASSPHRASE");
                try {
                    dbHelper.cursor = database.query("SCHOOL_DETAILS", new String[]{"SCHOOL_ID", "SCHOOL_NAME"},
                            "UserName= ? AND DISTRICT_ID = ? AND MANDAL_ID=?", new String[]{AppState.userName, this.districtId, this.mandalId},
                            null, null, null);
                    if (dbHelper.cursor.moveToFirst()) {
                        do {
                            ArrayList<String> row = new ArrayList<>();
                            row.add(dbHelper.cursor.getString(0));
                            row.add(dbHelper.cursor.getString(1));
                            list.add(row);
                        } while (dbHelper.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dbHelper.cursor != null) {
                        dbHelper.cursor.close();
                    }
                }
                schoolList = list;
                populateSchoolSpinner();
            }
        }
        else
        {
            populateSchoolSpinner();
        }
    }

    /**
     * The preselection works as in the mandal spinner: schoolId is matched against column 0, with
     * the placeholder at position 0. The progress dialog is left for the item spinner to dismiss.
     */
    public final void populateSchoolSpinner() {
        List<SchoolOption> schools = new ArrayList<>();
        int selectedSchoolPosition = 0;
        SchoolOption item = new SchoolOption("-1", "Select Complex School");
        schools.add(item);

        for(int i = 0; i < schoolList.size(); i++){
            SchoolOption curShop = new SchoolOption();
            curShop.id = schoolList.get(i).get(0);
            curShop.name = schoolList.get(i).get(1);
            schools.add(curShop);
            if(schoolId.equalsIgnoreCase(schoolList.get(i).get(0)))
                selectedSchoolPosition = schools.size() - 1;
        }

        ArrayAdapter<SchoolOption> adapter = new ArrayAdapter<SchoolOption>(this, android.R.layout.simple_spinner_item, schools);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolSpinner.setAdapter(adapter);
        schoolSpinner.setSelection(selectedSchoolPosition);

        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SchoolOption item = (SchoolOption) adapterView.getSelectedItem();
                // Choosing the placeholder clears the school and item choice and leaves the item
                // spinner holding only its placeholder.
                if (item.id.equalsIgnoreCase("-1"))
                {
                    schoolId = "-1";
                    itemId = "-1";
                    schoolList = new ArrayList<>();

                    itemList = new ArrayList<>();
                    loadItems("-1", "-1", "-1");
                }
                else
                {
                    schoolList = new ArrayList<>();

                    itemList = new ArrayList<>();
                    schoolName = "";
                    schoolId = item.id;
                    schoolName = item.name;

                    // Items are loaded for the full district, mandal and school key, which also
                    // becomes the UDISECode of the saved row.
                    loadItems(districtId, mandalId, schoolId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Districts have no guard and are always requested, either online with MODULE "Districts" or
     * offline from DISTRICT_DETAILS for the current user.
     */
    public final void loadDistricts() {
        progressDialog.show();
        String url = AppState.baseUrl + "UserValidate/UserValidate";


        if (AppUtils.isNetworkAvailable(this)) {
            JSONObject params = new JSONObject();
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            try {
                params.put("USER_NAME", AppState.userName);
                params.put("Module", "Districts");
                params.put("SESSION_ID", AppState.sessionId);
                params.put("Version", AppState.appVersion);
                params.put("FINANCIAL_YEAR", AppUtils.financialYear);
            } catch (JSONException e) {
                if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }

            final String requestBody = params.toString();
            ComplexSchoolJsonRequest2 jsonObjectRequest = new ComplexSchoolJsonRequest2(this, Request.Method.POST, url, new ComplexSchoolDistrictResponseListener(this),
                    new ComplexSchoolErrorListener2(this), requestBody);

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));
            SessionManager.getInstance(this).repository.add(jsonObjectRequest);
        } else {
            // Offline: read the districts from the local database
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            // Reads district id and name rows offline and fills the spinner synchronously.
            SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DATABASE_PASSPHRASE");
            try {
                dbHelper.cursor = database.query("DISTRICT_DETAILS", new String[]{"DISTRICT_ID", "DISTRICT_NAME"},
                        "UserName= ?", new String[]{AppState.userName}, null, null, null);
                if (dbHelper.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> row = new ArrayList<>();
                        row.add(dbHelper.cursor.getString(0));
                        row.add(dbHelper.cursor.getString(1));
                        list.add(row);
                    } while (dbHelper.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper.cursor != null) {
                    dbHelper.cursor.close();
                }
            }
            districtList = list;
            populateDistrictSpinner();
        }
    }


    /**
     * The dialog is dismissed first, because the district spinner is filled directly from the
     * offline query or from the response path.
     */
    public void populateDistrictSpinner() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }

        List<SpinnerOption> spinnerArray = new ArrayList<>();
        int selectedDistrictPosition = 0;
        SpinnerOption allItem = new SpinnerOption("-1", "Select District");
        spinnerArray.add(allItem);

        for(int i = 0; i < districtList.size(); i++){
            SpinnerOption curShop = new SpinnerOption();
            curShop.id = districtList.get(i).get(0);
            curShop.name = districtList.get(i).get(1);
            spinnerArray.add(curShop);
            // A districtId preset from the intent selects its row here. That selection starts the
            // rest of the cascade through the listener below.
            if(districtId.equalsIgnoreCase(districtList.get(i).get(0)))
                selectedDistrictPosition = spinnerArray.size() - 1;
        }

        ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(adapter);
        districtSpinner.setSelection(selectedDistrictPosition);
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerOption item = (SpinnerOption) adapterView.getSelectedItem();
                // Choosing the placeholder resets every id below the district and fills the
                // mandal, school and item spinners with only their placeholders.
                if (item.id.equalsIgnoreCase("-1"))
                {
                    districtId = "-1";
                    mandalId = "-1";
                    schoolId = "-1";
                    itemId = "-1";
                    mandalList = new ArrayList<>();
                    schoolList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    loadMandals("-1");
                    loadSchools("-1", "-1");
                    loadItems("-1", "-1", "-1");
                }
                else
                {
                    districtId = item.id;
                    districtName = item.name;
                    mandalList = new ArrayList<>();
                    schoolList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    // Supplier-Dictionary users skip the mandal and school levels. loadItems is
                    // called with mandal and school "-1", which passes its third clause and
                    // fetches items by district alone.
                    if (UserSession.userType.equalsIgnoreCase("Supplier-Dictionary"))
                    {
                        mandalId = "-1";
                        schoolId="-1";
                        findViewById(R.id.mandalspinner).setVisibility(View.GONE);
                        findViewById(R.id.schoolspinner).setVisibility(View.GONE);
                        loadItems(districtId, mandalId, schoolId);
                    }
                    else
                    loadMandals(districtId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
