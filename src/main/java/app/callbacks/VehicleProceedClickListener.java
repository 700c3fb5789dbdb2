/*
 * Handles the proceed tap on VehicleDetails. After the items validate, it publishes the chosen
 * rows to UserSession.vehicleItems and asks for confirmation. OK opens Capture_Details carrying
 * the bundle given at construction plus the load, supplier, vehicle, depart date and item values;
 * Cancel just closes the dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.tcs.jvk.R;

import app.database.UserSession;

public class VehicleProceedClickListener implements View.OnClickListener {
    public final VehicleDetails details;
    public final Bundle bundle;

    public VehicleProceedClickListener(VehicleDetails details, Bundle bundle) {
        this.details = details;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        // Failed validation does nothing: no session update and no dialog.
        if (VehicleDetails.validateItems(this.details)) {
            // savedItems wins when it holds at least one row; a null or empty list falls back to
            // items. Only the reference is assigned, so later changes to that list are seen
            // through UserSession. The assignment happens before confirmation, so pressing Cancel
            // leaves it in place.
            if (this.details.savedItems != null && this.details.savedItems.size() > 0) {
                UserSession.vehicleItems = this.details.savedItems;
            } else {
                UserSession.vehicleItems = this.details.items;
            }
            new AlertDialog.Builder(this.details)
                    .setCancelable(false)
                    .setTitle(this.details.getResources().getString(R.string.app_name))
                    .setMessage("Do you want to proceed ?")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(details, Capture_Details.class);
                            // This local bundle shadows the field, which is why the constructor's
                            // bundle is reached through VehicleProceedClickListener.this.
                            Bundle bundle = new Bundle();
                            bundle.putString("LoadNo", details.loadNo);
                            bundle.putString("SupplierID", details.supplierId);
                            bundle.putString("VehicleNumber", details.vehicleNo);
                            bundle.putString("departDate", details.departDate);
                            bundle.putString("supplierName", details.supplierName);
                            bundle.putString("itemName", details.itemName);
                            bundle.putString("itemId", details.itemId);
                            intent.putExtras(VehicleProceedClickListener.this.bundle);
                            // Extras are merged in order, so a key in the local bundle, such as
                            // LoadNo, overwrites the same key from the constructor bundle.
                            intent.putExtras(bundle);
                            details.startActivity(intent);
                        }
                    }).show();
        }
    }
}
