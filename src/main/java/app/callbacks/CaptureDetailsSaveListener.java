/*
 * Handles the save click once Capture_Details.validateForm passes. It first replaces this user's
 * FINAL_DETAILS row for the load with a new row built from the screen's images, remarks, received
 * date and location values. Only when that insert succeeds does it store the item details. If the
 * screen already has saved records, it updates each SAVED_DETAILS row from
 * UserSession.vehicleItems. Otherwise it saves the items fresh through saveSavedItems,
 * finalizeSave and a vehicle flag update. Every branch ends in a non-cancelable dialog whose OK
 * opens DashboardActivity with FLAG_ACTIVITY_CLEAR_TOP; a failed validation or insert shows
 * nothing.
 */
package app.callbacks;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteStatement;

import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;

public class CaptureDetailsSaveListener implements View.OnClickListener {
    private final Capture_Details captureDetails;

    public CaptureDetailsSaveListener(Capture_Details captureDetails) {
        this.captureDetails = captureDetails;
    }

    @Override
    public void onClick(View view) {
        if (captureDetails.validateForm()) {
            // status holds the FINAL_DETAILS insert result and is the only gate for the item save
            // and the closing dialog.
            boolean status = false;
            SupplyDatabase dbHelper = captureDetails.dbHelper;
            String loadNo = captureDetails.loadNo;
            String challanImage = captureDetails.challanImageData;
            String itemsImage = captureDetails.itemsImageData;
            String remarks = captureDetails.remarksInput.getText().toString().trim();
            String receivedDate = captureDetails.receivedDateView.getText().toString().trim();
            String latitude = captureDetails.savedValue10, longitude = captureDetails.savedValue11;
            String accuracy = captureDetails.savedValue12;

            // The delete binds AppState.userName as UserName while the insert uses
            // UserSession.userName. Both must hold the same value for the old row to be replaced
            // rather than kept alongside the new one.
            String statusQuery = "delete from FINAL_DETAILS where UserName=? and LOAD_NO =?";
            // The reopened writable database is stored back on dbHelper.database, so the delete
            // and the insert below both run on this handle.
            dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            SQLiteStatement prstStatusQ = dbHelper.database.compileStatement(statusQuery);
            prstStatusQ.clearBindings();
            prstStatusQ.bindString(1, AppState.userName);
            prstStatusQ.bindString(2, loadNo);
            // The statement is closed even if execute throws; such an exception is not caught
            // here, so it leaves onClick before the insert runs.
            try {
                prstStatusQ.execute();
            } finally {
                prstStatusQ.close();
            }
            try {
                ContentValues values = new ContentValues();
                values.put("UserName", UserSession.userName);
                values.put("DistrictID", UserSession.districtCode);
                values.put("MandalID", UserSession.mandalCode);
                values.put("SchoolID", UserSession.schoolId);
                values.put("LOAD_NO", loadNo);
                // ITEM_CONDITION is written as the constant "Yes" whatever the form holds.
                values.put("ITEM_CONDITION", "Yes");
                values.put("CHALLAN_IMAGE", challanImage);
                values.put("ITEMS_IMAGE", itemsImage);
                values.put("REMARKS", remarks);
                values.put("RECEIVED_DATE", receivedDate);
                values.put("LATITUDE", latitude);
                values.put("LONGITUDE", longitude);
                values.put("ACCURACY", accuracy);

                // Android's insert returns the new row id, or -1 on error, so only a positive id
                // counts as success.
                long insert = dbHelper.database.insert("FINAL_DETAILS", null, values);
                if (insert > 0) {
                    status = true;
                }
            } catch (Exception e) {
                // A thrown insert leaves status false, so no dialog appears and the user gets no
                // message.
                status = false;
                e.printStackTrace();
            }
            if (status) {
                AlertDialog.Builder mDialog;
                // A non-null, non-empty savedRecords selects the update path; null or empty
                // selects the first-save path.
                if (captureDetails.savedRecords != null && captureDetails.savedRecords.size() > 0) {
                    // The vehicle flag is set to "S" before any item row is updated, and its
                    // result is not checked on this path.
                    captureDetails.dbHelper.updateVehicleFlag(captureDetails.loadNo, "S");
                    SupplyDatabase savedDbHelper = captureDetails.dbHelper;
                    ArrayList<ArrayList<String>> savedRecords = captureDetails.savedRecords;
                    String savedLoadNo = captureDetails.loadNo;
                    // vehicleItems is read with the same index as savedRecords, so it needs at
                    // least as many entries; a shorter list throws inside the try and ends as
                    // "Failed".
                    ArrayList savedItems = UserSession.vehicleItems;
                    savedDbHelper.database = DatabaseHelper.getInstance(savedDbHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
                    // Starting at Long.MAX_VALUE lets the first row count replace it. With counts
                    // 1, 2, 1 the minimum is 1, giving "SUCCESS". With counts 1, 0, 1 it is 0,
                    // giving "Failed". The loop runs at least once here, so MAX_VALUE never
                    // survives.
                    long updated = Long.MAX_VALUE;
                    String updateResult;
                    try {
                        // The smallest changed-row count over all rows decides the outcome
                        for (int i = 0; i < savedRecords.size(); i++) {
                            // Positions 11, 16 to 19 and 21 to 24 of each item supply the new
                            // values; positions 5 and 7 pick the row by ItemID and Size.
                            ArrayList item = (ArrayList) savedItems.get(i);
                            ContentValues values = new ContentValues();
                            values.put("ReceivedQty", (String) item.get(11));
                            values.put("Quality_Condition", (String) item.get(16));
                            values.put("Quantity_As_Specified", (String) item.get(17));
                            values.put("Item_Pic", (String) item.get(18));
                            values.put("Item_Remarks", (String) item.get(19));
                            values.put("Received_Boxes", (String) item.get(21));
                            values.put("Latitude", (String) item.get(22));
                            values.put("Longitude", (String) item.get(23));
                            values.put("Accuracy", (String) item.get(24));
                            // update returns the number of rows changed, so an item with no
                            // matching LoadNo, UserName, ItemID and Size row contributes 0.
                            updated = Math.min(updated, savedDbHelper.database.update("SAVED_DETAILS", values,
                                    "LoadNo=? AND UserName=? AND ItemID=? AND Size=?",
                                    new String[]{String.valueOf(savedLoadNo), String.valueOf(UserSession.userName),
                                            String.valueOf((String) item.get(5)), String.valueOf((String) item.get(7))}));
                        }
                        if (updated > 0) {
                            updateResult = "SUCCESS";
                        } else {
                            updateResult = "Failed";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateResult = "Failed";
                    }
                    // Any result other than "SUCCESS", including an exception in the loop, shows
                    // the failure text; OK still leads to the dashboard.
                    if (!updateResult.equals("SUCCESS")) {
                        mDialog = new AlertDialog.Builder(captureDetails);
                        mDialog.setTitle(captureDetails.getString(R.string.app_name))
                                .setMessage("Data updation got failed")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // FLAG_ACTIVITY_CLEAR_TOP reuses a dashboard already
                                                // in the task and finishes the activities above it.
                                                Intent intent = new Intent(captureDetails, DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                captureDetails.startActivity(intent);
                                            }
                                        });
                    } else if (!updateResult.equals("SUCCESS")) {
                        mDialog = new AlertDialog.Builder(captureDetails);
                        mDialog.setTitle(captureDetails.getString(R.string.app_name))
                                .setMessage("Data updation got failed")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(captureDetails, DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                captureDetails.startActivity(intent);
                                            }
                                        });
                    } else {
                        // This dialog is reached only when every item update changed at least one
                        // row.
                        mDialog = new AlertDialog.Builder(captureDetails);
                        mDialog.setTitle(captureDetails.getString(R.string.app_name))
                                .setMessage("Data Saved")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(captureDetails, DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                captureDetails.startActivity(intent);
                                            }
                                        });
                    }
                } else {
                    // First-save path: the items are written with the load number and supplier
                    // name instead of updating existing rows.
                    status = false;
                    status = captureDetails.dbHelper.saveSavedItems(
                            UserSession.vehicleItems, captureDetails.loadNo,
                            captureDetails.supplierName);
                    if (!status) {
                        // When saveSavedItems returns false, neither finalizeSave nor the flag
                        // update runs.
                        mDialog = new AlertDialog.Builder(captureDetails);
                        mDialog.setTitle(captureDetails.getString(R.string.app_name))
                                .setMessage("Data saving failed")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(captureDetails, DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                captureDetails.startActivity(intent);
                                            }
                                        });
                    } else {
                        // finalizeSave runs only after the items were stored and before the flag
                        // update; its result is not used.
                        captureDetails.dbHelper.finalizeSave();
                        status = false;
                        status = captureDetails.dbHelper.updateVehicleFlag(
                                captureDetails.loadNo, "S").equals("SUCCESS");
                        // A flag update that does not return "SUCCESS" reports a failure,
                        // although the items are already stored.
                        mDialog = new AlertDialog.Builder(captureDetails);
                        mDialog.setTitle(captureDetails.getString(R.string.app_name))
                                .setMessage(status ? "Data Saved" : "Data saving failed")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(captureDetails, DashboardActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                captureDetails.startActivity(intent);
                                            }
                                        });
                    }
                }
                // status was read before the branches reassigned it, so a dialog is built and
                // shown in each branch inside the successful-insert block.
                mDialog.show();
            }
        }
    }
}
