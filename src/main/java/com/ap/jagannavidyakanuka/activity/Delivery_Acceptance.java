/*
 * Lists vehicle loads in a RecyclerView, picking the rows by the mode string kept in session
 * preferences. The "Delivery_Acceptance" mode uses the supply database's vehicle loads. The
 * "Upload_Saved_Data" mode queries the user's Vehicle_DETAILS rows flagged "S". The "Rejected"
 * mode queries rejected loads for the selected item that have no entry in SAVED_DETAILS. Each list
 * goes to DeliveryAcceptanceAdapter together with the mode string, and an empty list brings up a
 * non-cancelable dialog instead. User name, user type, school name and selected item code are read
 * from static UserSession fields.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeliveryAcceptanceAdapter;
import app.callbacks.DeliveryAcceptanceDashboardListener;
import app.callbacks.DeliveryAcceptanceDialogListener;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.prefs.SessionPreferences;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;

public class Delivery_Acceptance extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public ImageView logo;
    public RecyclerView rvDeliveryAcceptance;
    /**
     * Mode string handed to the adapter. It starts as the intent's "Flag" extra and is replaced by
     * the preference mode in whichever branch below matches.
     */
    public String flag;
    public SupplyDatabase dbHelper;
    /**
     * Rows for the "Rejected" mode; each row holds the first 13 columns of a Vehicle_DETAILS row
     * as strings.
     */
    public ArrayList<ArrayList<String>> rejectedList;
    public DeliveryAcceptanceAdapter adapter;
    public ArrayList<ArrayList<String>> deliveryList;
    /**
     * Rows for the "Upload_Saved_Data" mode, in the column order of the query below, so index 6 is
     * the load number and index 12 the item ID.
     */
    public ArrayList<ArrayList<String>> savedList;
    public RelativeLayout layout3;
    public TextView tvschoolname, title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made non-cancelable so neither the back key nor a tap outside can dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        dbHelper = new SupplyDatabase(this);
        setContentView(R.layout.activity_delivery__acceptance);
        logo = findViewById(R.id.logo_home);
        rvDeliveryAcceptance = findViewById(R.id.rvDeliveryAcceptance);
        layout3 = findViewById(R.id.layout3);
        tvschoolname = findViewById(R.id.tvschoolname);
        title = findViewById(R.id.textView);

        // The null check runs first, so a missing user type hides the school header instead of
        // throwing.
        if (UserSession.userType != null && UserSession.userType.equals("Head Master")) {
            tvschoolname.setText(UserSession.schoolName);
        } else {
            layout3.setVisibility(View.GONE);
        }
        if (SessionPreferences.getInstance(this).getFlag().equals("Rejected")) {
            title.setText("Rejected Loads - Vehicle List");
        } else {
            title.setText("Delivery Details - Vehicle List");
        }
        // The three mode checks below compare against different strings, so at most one list is
        // built and at most one "No data found" dialog appears.
        Intent intent = getIntent();
        flag = intent.getStringExtra("Flag");

        SupplyDatabase db = this.dbHelper = new SupplyDatabase(this);
        // Loaded whatever the mode is, but used only in the "Delivery_Acceptance" branch.
        this.deliveryList = db.getVehicleLoads();

        if (SessionPreferences.getInstance(this).getFlag().equals("Delivery_Acceptance")) {
            flag = "Delivery_Acceptance";
            if (deliveryList.size() > 0) {
                this.adapter = new DeliveryAcceptanceAdapter(this, this.deliveryList, this.flag);
                rvDeliveryAcceptance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvDeliveryAcceptance.setAdapter(this.adapter);
            } else {
                // The dialog's OK button returns to the dashboard, so the user never lands on an
                // empty list.
                showMessageDialog("No data found");
            }
        }

        if (SessionPreferences.getInstance(this).getFlag().equals("Upload_Saved_Data")) {
            flag = "Upload_Saved_Data";

            SupplyDatabase db1 = this.dbHelper;
            Objects.requireNonNull(db1);
            ArrayList<ArrayList<String>> value = new ArrayList<>();
            // Opens the shared encrypted database and stores the handle on the SupplyDatabase, so
            // its cursor field can be reused here.
            SQLiteDatabase database = db1.database = DatabaseHelper.getInstance(db1.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");

            try {
                // Grouping by "No" returns one row per load number, limited to this user's rows
                // flagged "S". If two item rows share load number 5, only one row for load 5 is
                // listed.
                db1.cursor = database.query("Vehicle_DETAILS", new String[]{
                                "UserName",
                                "VehicleNo",
                                "DriverName",
                                "DriverMobileNumber",
                                "DepartureDate",
                                "ExpectedDateOfArrival",
                                "No",
                                "Flag",
                                "SupplierID",
                                "SupplierName",
                                "LoadType",
                                "ItemName",
                                "ItemID"},
                        "UserName= ? AND Flag= ?",
                        new String[]{UserSession.userName, "S"},
                        "No",
                        null, null);
                // moveToFirst is false on an empty result, which leaves value empty and leads to
                // the "No data found" dialog below.
                if (db1.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add(db1.cursor.getString(0));
                        arr.add(db1.cursor.getString(1));
                        arr.add(db1.cursor.getString(2));
                        arr.add(db1.cursor.getString(3));
                        arr.add(db1.cursor.getString(4));
                        arr.add(db1.cursor.getString(5));
                        arr.add(db1.cursor.getString(6));
                        arr.add(db1.cursor.getString(7));
                        arr.add(db1.cursor.getString(8));
                        arr.add(db1.cursor.getString(9));
                        arr.add(db1.cursor.getString(10));
                        arr.add(db1.cursor.getString(11));
                        arr.add(db1.cursor.getString(12));
                        value.add(arr);
                    } while (db1.cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure partway through is only logged; rows already added stay in value and
                // are still shown.
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor whether reading succeeded or threw.
                if (db1.cursor != null) {
                    db1.cursor.close();
                }
            }

            this.savedList = value;
            if (savedList.size() > 0) {
                this.adapter = new DeliveryAcceptanceAdapter(this, this.savedList, this.flag);
                rvDeliveryAcceptance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvDeliveryAcceptance.setAdapter(this.adapter);
            } else {
                showMessageDialog("No data found");
            }
        }


        if (SessionPreferences.getInstance(this).getFlag().equals("Rejected")) {
            SupplyDatabase db2 = this.dbHelper;
            db2.database = DatabaseHelper.getInstance(db2.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            ArrayList<ArrayList<String>> load = new ArrayList<>();
            // Because "Select *" is used, indexes 0 to 12 follow the table's own column order, and
            // Vehicle_DETAILS needs at least 13 columns. Loads whose number appears as a LoadNo in
            // SAVED_DETAILS are left out, and grouping by No keeps one row per load.
            String createQuery = "Select * from Vehicle_DETAILS where No NOT IN (select LoadNo from SAVED_DETAILS) and UserName=?" +
                    " and Flag='Y' and LoadType='Rejected' AND ItemID = ?" + " group by No";
            // String.valueOf turns a null user name into the text "null", which is bound as an
            // ordinary argument.
            db2.cursor = db2.database.rawQuery(createQuery,
                    new String[]{String.valueOf(UserSession.userName), String.valueOf(UserSession.selectedItemCode)});

            try {
                // With no matching rows, load stays empty and the dialog in the else branch below
                // is shown.
                if (db2.cursor.moveToFirst()) {
                    do {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add(db2.cursor.getString(0));
                        arr.add(db2.cursor.getString(1));
                        arr.add(db2.cursor.getString(2));
                        arr.add(db2.cursor.getString(3));
                        arr.add(db2.cursor.getString(4));
                        arr.add(db2.cursor.getString(5));
                        arr.add(db2.cursor.getString(6));
                        arr.add(db2.cursor.getString(7));
                        arr.add(db2.cursor.getString(8));
                        arr.add(db2.cursor.getString(9));
                        arr.add(db2.cursor.getString(10));
                        arr.add(db2.cursor.getString(11));
                        arr.add(db2.cursor.getString(12));

                        load.add(arr);
                    } while (db2.cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db2.cursor != null) {
                    db2.cursor.close();
                }
            }
            this.rejectedList = load;
            // Set after the query so the adapter receives "Rejected" even when the intent carried
            // a different flag.
            flag = "Rejected";
            if (rejectedList.size() > 0) {
                this.adapter = new DeliveryAcceptanceAdapter(this, this.rejectedList, this.flag);
                rvDeliveryAcceptance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvDeliveryAcceptance.setAdapter(this.adapter);
            } else {
                // Built inline rather than through showMessageDialog, so the OK action comes from
                // DeliveryAcceptanceDialogListener instead of the dashboard redirect.
                new AlertDialog.Builder(Delivery_Acceptance.this)
                        .setCancelable(false)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("No data found")
                        .setNegativeButton("OK", new DeliveryAcceptanceDialogListener(this))
                        .show();

            }
        }
        // The home logo hands clicks to DeliveryAcceptanceDashboardListener, which receives this
        // activity.
        logo.setOnClickListener(new DeliveryAcceptanceDashboardListener(this));
    }

    public Delivery_Acceptance() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Shows a non-cancelable dialog with the app name as its title. OK dismisses it and starts
     * DashboardActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an
     * existing dashboard in the task, this one included.
     */
    public final void showMessageDialog(String msg) {
        new AlertDialog.Builder(Delivery_Acceptance.this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent mIntent = new Intent(Delivery_Acceptance.this, DashboardActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                })
                .show();
    }
}
