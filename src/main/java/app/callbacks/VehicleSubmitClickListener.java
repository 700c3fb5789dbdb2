/*
 * Handles a dialog button press on VehicleDetailsNew that submits the items of one vehicle load.
 * Without a captured location it only shows a warning. With one, it writes latitude, longitude and
 * accuracy into slots 22 to 24 of every item row and then branches on emptyText. A value of "yes"
 * forwards the rows to the VehicleDetails screen; "no" posts them as JSON when online, or offline
 * saves them to the local database and flags the load. The session preference Flag equal to
 * "Rejected" selects the endpoint, MODULE and UDISE_CODE values and blocks offline saving.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleSubmitClickListener implements DialogInterface.OnClickListener {
    /**
     * Screen this handler reads from and writes back to: its location fix, item rows, load
     * identifiers, database helper and dialogs.
     */
    public final VehicleDetailsNew vehicleDetails;

    public VehicleSubmitClickListener(VehicleDetailsNew vehicleDetails){
        this.vehicleDetails = vehicleDetails;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null fix means no location update has arrived since the last press, because the end of
        // this method clears it.
        if (vehicleDetails.lastLocation != null) {
            // The fix is kept on the screen as three strings, which are then copied into each row.
            vehicleDetails.extraText1=String.valueOf(vehicleDetails.lastLocation.getLatitude());
            vehicleDetails.extraText2=String.valueOf(vehicleDetails.lastLocation.getLongitude());
            vehicleDetails.extraText3=String.valueOf(vehicleDetails.lastLocation.getAccuracy());

            // Every row must already have at least 25 entries, since slots 22 to 24 are
            // overwritten with set; a shorter row throws IndexOutOfBoundsException. These slots
            // are later sent as LATITUDE, LONGITUDE and ACCURACY.
            for (int i = 0; i < vehicleDetails.items.size(); i++) {
                vehicleDetails.items.get(i).set(22, vehicleDetails.extraText1);
                vehicleDetails.items.get(i).set(23, vehicleDetails.extraText2);
                vehicleDetails.items.get(i).set(24, vehicleDetails.extraText3);
            }
            // emptyText is matched ignoring case; any value other than yes or no skips both
            // branches, leaving only the dialog cleanup and fix clearing below.
            if (vehicleDetails.emptyText.equalsIgnoreCase("yes")) {

                // Saved rows win over the freshly edited ones whenever the saved list is
                // non-empty. Rows reach the next screen through the static UserSession.vehicleItems, not
                // through the bundle.
                if (vehicleDetails.savedItems != null&&vehicleDetails.savedItems.size()>0) {
                    UserSession.vehicleItems = vehicleDetails.savedItems;
                } else {
                    UserSession.vehicleItems = vehicleDetails.items;
                }
                // The bundle carries only identifying strings for the vehicle, load, supplier,
                // departure date and item.
                Intent i = new Intent(vehicleDetails, VehicleDetails.class);
                Bundle b = new Bundle();
                b.putString("Vehicle_No", vehicleDetails.vehicleNo);
                b.putString("LoadNo", vehicleDetails.loadNo);
                b.putString("SupplierID", vehicleDetails.supplierId);
                b.putString("departDate", vehicleDetails.departDate);
                b.putString("supplierName", vehicleDetails.supplierName);
                b.putString("itemName", vehicleDetails.itemName);
                b.putString("itemId", vehicleDetails.itemId);
                i.putExtras(b);
                vehicleDetails.startActivity(i);
            } else if (vehicleDetails.emptyText.equalsIgnoreCase("no")) {
                // The request body below is built from UserSession.vehicleItems, so it must point at
                // these rows before serialising.
                UserSession.vehicleItems = vehicleDetails.items;
                // Online submits now; offline handling depends on whether the load is flagged
                // Rejected.
                if(vehicleDetails.isOnline()) {
                    // A new non-cancellable progress dialog, separate from the screen's
                    // progressDialog; it is given to both listeners, and this method dismisses it
                    // only if the JSON cannot be built.
                    final ProgressDialog dialog1 = new ProgressDialog(vehicleDetails);
                    dialog1.setCancelable(false);
                    dialog1.setCanceledOnTouchOutside(false);
                    dialog1.setMessage("Submitting data, please wait...");
                    dialog1.show();

                    // call server for submit
                    String Url;

                    // getFlag is dereferenced directly, so it must return a non-null string.
                    // Rejected loads go to the RejectedVehicleDetails endpoint, all others to
                    // SubmitVehicleDetails.
                    if (SessionPreferences.getInstance(vehicleDetails)
                            .getFlag().equals("Rejected")) {
                        Url = AppState.baseUrl + "RejectedVehicleDetails/" +
                                "SubmitVehicleDetails";

                    } else {

                        Url = AppState.baseUrl + "SubmitVehicleDetails/" +
                                "SubmitVehicleDetails";
                    }
                    JSONObject js = new JSONObject();

                    try {
                        // USER_NAME comes from the static UserSession, whereas SESSION_ID below is
                        // read from SessionPreferences.
                        js.put("USER_NAME", UserSession.userName);

                        // MODULE depends on flag and user type: without Rejected, an MEO, APC or
                        // Head Master sends MEO, APC or HM SUBMISSION; with Rejected, an MEO, APC
                        // or District Education Officer sends the matching REJECTED SUBMISSION.
                        // Any other pair, such as a rejected Head Master, sends no MODULE key.
                        // userType is compared ignoring case here.
                        if (!SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                            js.put("MODULE", "MEO SUBMISSION");
                        }else if (!SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC")) {
                            js.put("MODULE", "APC SUBMISSION");
                        }else if (!SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Head Master")) {
                            js.put("MODULE", "HM SUBMISSION");
                        }else if (SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                            js.put("MODULE", "MEO REJECTED SUBMISSION");
                        }else if (SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC")) {
                            js.put("MODULE", "APC REJECTED SUBMISSION");
                        }else if (SessionPreferences.getInstance(vehicleDetails)
                                .getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("District Education Officer")) {
                            js.put("MODULE", "DEO REJECTED SUBMISSION");
                        }
                        js.put("FINANCIAL_YEAR", AppUtils.financialYear);
                        js.put("SESSION_ID", SessionPreferences.getInstance(vehicleDetails).getSessionId());
                        js.put("VERSION", AppState.appVersion);
                        // These three identify the load at top level; each item also repeats its
                        // own load id from slot 1.
                        js.put("TEMP_LOAD_ID", vehicleDetails.loadNo);
                        js.put("SUPPLIER_ID", vehicleDetails.supplierId);
                        js.put("VEHICLE_NO", vehicleDetails.vehicleNo);
                        JSONArray ItemDetails = new JSONArray();

                        // If there are no rows, the request is still sent, with an empty
                        // ItemDetails array.
                        if (UserSession.vehicleItems != null && UserSession.vehicleItems.size() > 0) {

                            for (int i = 0; i < UserSession.vehicleItems.size(); i++) {
                                JSONObject ITEM = new JSONObject();
                                ITEM.put("TEMP_LOAD_ID", UserSession.vehicleItems.get(i).get(1));
                                ITEM.put("DISTRICT_CODE", UserSession.districtCode);
                                ITEM.put("MANDAL_CODE", UserSession.mandalCode);
                                // UDISE_CODE: an unrejected Head Master and a rejected MEO or APC
                                // send the school id, an unrejected MEO or APC send NA, a rejected
                                // District Education Officer sends -1, and any other pair omits
                                // the key. Unlike MODULE, userType must match case-sensitively
                                // here.
                                if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")==false&&UserSession.userType.equals("Head Master")){
                                    ITEM.put("UDISE_CODE", UserSession.schoolId);
                                }else if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")==false&&UserSession.userType.equals("Mandal Education Officer")){
                                    ITEM.put("UDISE_CODE", "NA");
                                }else if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")&&UserSession.userType.equals("Mandal Education Officer")){
                                    ITEM.put("UDISE_CODE", UserSession.schoolId);
                                }else if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")==false&&UserSession.userType.equals("APC")){
                                    ITEM.put("UDISE_CODE", "NA");
                                }else if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")&&UserSession.userType.equals("APC")){
                                    ITEM.put("UDISE_CODE", UserSession.schoolId);
                                }else if(SessionPreferences.getInstance(vehicleDetails)
                                        .getFlag().equals("Rejected")&&UserSession.userType.equals("District Education Officer")){
                                    ITEM.put("UDISE_CODE","-1");
                                }
                                // The remaining fields are read by fixed slot: 5 component, 7
                                // size, 11 received quantity, 21 received boxes, 17 supplied
                                // quantity, 16 quality, 18 image, 19 remarks. Changing the row
                                // layout means changing these indexes.
                                ITEM.put("COMPONENT_ID", UserSession.vehicleItems.get(i).get(5));
                                ITEM.put("SIZE_ID", UserSession.vehicleItems.get(i).get(7));
                                ITEM.put("RECEIVED_QTY", UserSession.vehicleItems.get(i).get(11));
                                ITEM.put("RECEIVED_QTY_BOX", UserSession.vehicleItems.get(i).get(21));
                                ITEM.put("QTY_SUPPLIED", UserSession.vehicleItems.get(i).get(17));
                                ITEM.put("QUALITY_ITEMS", UserSession.vehicleItems.get(i).get(16));
                                ITEM.put("IMAGE", UserSession.vehicleItems.get(i).get(18));
                                ITEM.put("REMARKS", UserSession.vehicleItems.get(i).get(19));
                                ITEM.put("LATITUDE", UserSession.vehicleItems.get(i).get(22));
                                ITEM.put("LONGITUDE", UserSession.vehicleItems.get(i).get(23));
                                ITEM.put("ACCURACY", UserSession.vehicleItems.get(i).get(24));
                                ItemDetails.put(ITEM);
                            }
                        }

                        js.put("ItemDetails", ItemDetails);

                        String savejs = js.toString();

                        // Method 1 is POST. Both listeners receive the screen and dialog1, so the
                        // reply path has the dialog shown above.
                        Request<?> sr = new VehicleDetailsRequest3(vehicleDetails, 1, Url,
                                new VehicleDetailsResponseListener3(vehicleDetails, dialog1),
                                new VehicleDetailsErrorListener4(vehicleDetails, dialog1), savejs);
                        // Timeout 180000 ms (three minutes), one retry, backoff multiplier 1.0.
                        sr.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                        // onClick returns after queuing; the outcome arrives through the
                        // listeners.
                        SessionManager.getInstance(vehicleDetails).repository.add(sr);
                    } catch (JSONException e) {
                        dialog1.dismiss();
                        e.printStackTrace();
                    }
                }else {
                    // Rejected loads are never stored offline; the user is only told to connect.
                    if (SessionPreferences.getInstance(vehicleDetails)
                            .getFlag().equals("Rejected")) {
                        vehicleDetails.showMessageDialog("Connect to Internet to submit the Rejected load");

                    }else{
                        // Offline, a normal load is written to the local database along with its
                        // loadNo and supplierName. finalizeSave and the flag update to S run only
                        // after that save succeeds.
                        if (vehicleDetails.dbHelper.saveSavedItems(vehicleDetails.items,
                                vehicleDetails.loadNo,vehicleDetails.supplierName)) {
                            vehicleDetails.dbHelper.finalizeSave();
                            // move to dashboard screen
                            if (vehicleDetails.dbHelper.updateVehicleFlag(
                                    vehicleDetails.loadNo,"S")=="SUCCESS") {
                                // Non-cancellable, so OK is the only way out; it opens
                                // DashboardActivity with CLEAR_TOP, closing the screens above an
                                // existing dashboard instance.
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(vehicleDetails);
                                alertDialog.setTitle(vehicleDetails.getString(R.string.app_name));
                                alertDialog.setMessage("Data Saved");
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(vehicleDetails, DashboardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        vehicleDetails.startActivity(intent);
                                    }
                                });
                                alertDialog.show();
                            }else{
                                // Here the rows were saved and finalized, but the load flag update
                                // did not report SUCCESS.
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(vehicleDetails);
                                alertDialog.setTitle(vehicleDetails.getString(R.string.app_name));
                                alertDialog.setMessage("Data saving get failed");
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(vehicleDetails, DashboardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        vehicleDetails.startActivity(intent);
                                    }
                                });
                                alertDialog.show();
                            }
                        } else {
                            // saveSavedItems failed, so neither finalizeSave nor the flag update
                            // ran.
                            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(vehicleDetails);
                            alertDialog.setTitle(vehicleDetails.getString(R.string.app_name));
                            alertDialog.setMessage("Data saving failed");
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(vehicleDetails, DashboardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    vehicleDetails.startActivity(intent);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            }
            // Runs after either branch once a fix exists: it closes the screen's own
            // progressDialog when it is showing and the activity is not finishing; dialog1 is not
            // touched here.
            if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing()
                    && !vehicleDetails.isFinishing()) {
                vehicleDetails.progressDialog.dismiss();
            }
        } else {
            // No fix: a non-cancellable warning is shown and nothing is saved or sent; its button
            // just dismisses it, leaving the user on this screen.
            new AlertDialog.Builder(vehicleDetails).setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage(vehicleDetails.getString(R.string.geo_coorinates_not_captured))
                    .setNegativeButton(vehicleDetails.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
        // Cleared on every path, so a later press submits only after a new location update
        // arrives.
        vehicleDetails.lastLocation = null;
    }
}
