/*
 * Shows the item rows of one vehicle load so the user can record received quantities and boxes
 * before saving or submitting. The rows come from UserSession.vehicleItems, and the flag stored in
 * SessionPreferences selects the message shown when that list is empty. Launch extras fill the
 * load, vehicle, supplier and item fields. The save, submit and logo listeners all receive this
 * activity, and validateItems reads its items and alerts through its showAlert. Each row is a list
 * of strings addressed by fixed positions.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VehicleDetailsAdapter2;
import app.callbacks.VehicleDetailsDashboardListener;
import app.callbacks.VehicleDetailsSubmitListener;
import app.callbacks.VehicleProceedClickListener;
import app.config.AppState;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.prefs.SessionPreferences;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class VehicleDetails extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public ImageView logoImage;
    public VehicleDetailsAdapter2 adapter;
    public RecyclerView vehicleList;
    public Button submitButton, saveButton;
    public String loadNo, vehicleNo, supplierId, departDate, supplierName, itemName, itemId;
    public ArrayList<ArrayList<String>> items, savedItems;
    public ProgressDialog progressDialog;
    public TextView vehicleNumberText;
    public TextView schoolNameText;
    public RelativeLayout schoolLayout;

    public VehicleDetails() {
        new ArrayList<>();
    }

    // Per item row: 11/10 are received/supplied quantity, 21/20 received/supplied boxes, 6 and 14 identify the item.
    public static boolean validateItems(VehicleDetails vehicleDetails) {
        // Rows are checked in order and checking stops at the first failing row, which gets one
        // alert and a false return. Within a row, quantity is checked before boxes.
        for (int i = 0; i < vehicleDetails.items.size(); i++) {
            // An empty value or the text "0" counts as not entered. "00" passes this test and is
            // then parsed as 0, so it is only compared against the supplied count. Non-numeric
            // text makes Integer.parseInt throw a NumberFormatException, which is not caught here.
            if (vehicleDetails.items.get(i).get(11).length() == 0 || vehicleDetails.items.get(i).get(11).equals("0")) {
                vehicleDetails.showAlert(new StringBuilder("Please enter received quantity for items :").append(vehicleDetails.items.get(i).get(6)).append(" - ").append(vehicleDetails.items.get(i).get(14)).toString());
                return false;
            } else if (Integer.parseInt(vehicleDetails.items.get(i).get(11)) > Integer.parseInt(vehicleDetails.items.get(i).get(10))) {
                vehicleDetails.showAlert(new StringBuilder("Received Quantity for item ").append(vehicleDetails.items.get(i).get(6)).append(" - ").append(vehicleDetails.items.get(i).get(14)).append(" should be less than or equal to Quantity Supplied :").append(vehicleDetails.items.get(i).get(10)).toString());
                return false;
            }
            if (vehicleDetails.items.get(i).get(21).length() == 0 || vehicleDetails.items.get(i).get(21).equals("0")) {
                vehicleDetails.showAlert(new StringBuilder("Please enter the number of received boxes for item :").append(vehicleDetails.items.get(i).get(6)).append(" - ").append(vehicleDetails.items.get(i).get(14)).toString());
                return false;
            } else if (Integer.parseInt(vehicleDetails.items.get(i).get(21)) > Integer.parseInt(vehicleDetails.items.get(i).get(20))) {
                vehicleDetails.showAlert(new StringBuilder("Number of received boxes for item ").append(vehicleDetails.items.get(i).get(6)).append(" - ").append(vehicleDetails.items.get(i).get(14)).append(" should be less than or equal to number of supplied boxes : ").append(vehicleDetails.items.get(i).get(20)).toString());
                return false;
            }
        }
        // Reached when every row passes, including when items is empty.
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        progressDialog = new ProgressDialog(VehicleDetails.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        new SupplyDatabase(this);
        setContentView(R.layout.activity_vehicle_details);
        this.logoImage = (ImageView) findViewById(R.id.logo_home);
        schoolLayout = findViewById(R.id.layout3);
        schoolNameText = findViewById(R.id.tvschoolname);
        // The school name row is kept only for the "Head Master" role, and only when
        // AppState.userType is also set.
        if (AppState.userType != null && UserSession.userType.equals("Head Master")) {
            schoolNameText.setText(UserSession.schoolName);
        } else {
            schoolLayout.setVisibility(View.GONE);
        }

        this.saveButton = (Button) findViewById(R.id.btnsave);
        this.submitButton = (Button) findViewById(R.id.btnsubmit);
        this.vehicleList = (RecyclerView) findViewById(R.id.rvVehicleDetails);
        this.vehicleNumberText = (TextView) findViewById(R.id.vehicleNumberTv);
        // getExtras returns null when the intent has no extras, so the launching screen must
        // always supply them.
        Bundle extras = getIntent().getExtras();
        this.vehicleNo = extras.getString("Vehicle_No");
        this.loadNo = extras.getString("LoadNo");
        this.supplierId = extras.getString("SupplierID");
        this.departDate = extras.getString("departDate");
        this.supplierName = extras.getString("supplierName");
        this.itemName = extras.getString("itemName");
        this.itemId = extras.getString("itemId");
        this.vehicleNumberText.setText(this.vehicleNo);

        // The three flag checks are separate ifs, but each compares against a different value, so
        // at most one runs. When none matches, items stays null and no adapter is set.
        if (SessionPreferences.getInstance(this).getFlag().equals("Upload_Saved_Data")) {
            this.savedItems = UserSession.vehicleItems;
            // An empty list only raises an alert: items is still assigned below. validateItems
            // then finds no rows and returns true.
            if (this.savedItems.size() > 0) {
                this.adapter = new VehicleDetailsAdapter2(this.savedItems);
                this.vehicleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                this.vehicleList.setAdapter(this.adapter);
            } else {
                showAlert("No items saved for selected vehicle");
            }
            // items and savedItems now refer to the same list, so validation checks the rows the
            // adapter shows.
            this.items = this.savedItems;

        }
        // This branch and the "Rejected" one differ only in the flag value. Both show
        // UserSession.vehicleItems directly.
        if (SessionPreferences.getInstance(this).getFlag().equals("Delivery_Acceptance")) {

            this.items = UserSession.vehicleItems;
            if (this.items.size() > 0) {
                this.adapter = new VehicleDetailsAdapter2(this.items);
                this.vehicleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                this.vehicleList.setAdapter(this.adapter);
            } else {
                showAlert("No items available for selected vehicle");
            }
        }
        if (SessionPreferences.getInstance(this).getFlag().equals("Rejected")) {

            this.items = UserSession.vehicleItems;
            if (this.items.size() > 0) {
                this.adapter = new VehicleDetailsAdapter2(this.items);
                this.vehicleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                this.vehicleList.setAdapter(this.adapter);
            } else {
                showAlert("No items available for selected vehicle");
            }
        }

        this.submitButton.setOnClickListener(new VehicleDetailsSubmitListener(this));
        // The save listener also receives the launch extras, so it can reuse the load, vehicle and
        // supplier values passed to this screen.
        this.saveButton.setOnClickListener(new VehicleProceedClickListener(this, extras));
        this.logoImage.setOnClickListener(new VehicleDetailsDashboardListener(this));
    }

    /**
     * Builds the same non-cancelable alert used by validateItems, so every validation message
     * needs an explicit "Ok" tap to close.
     */
    public final void showAlert(String message) {
        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .show();
    }

}
