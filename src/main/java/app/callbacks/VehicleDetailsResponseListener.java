/*
 * Volley success callback for the vehicle details screen. For RESPONSE_CODE "200" it turns each
 * ItemDetails entry into a 24-field ItemDetail and appends it to the activity's photoList. It then
 * saves that list through saveRejectedItems. On success it reads back the rejected items for the
 * current load and selected item code and binds them to the RecyclerView, or shows a dialog when
 * none come back. The other paths (save failure, no items, another response code or any exception)
 * close the progress dialog, and all except the save failure show a message.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.VehicleDetailsAdapter;
import app.database.UserSession;
import app.model.ItemDetail;

public class VehicleDetailsResponseListener implements Response.Listener {
    private final VehicleDetailsNew vehicleDetails;

    public VehicleDetailsResponseListener(VehicleDetailsNew vehicleDetails) {
        this.vehicleDetails = vehicleDetails;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jo;
        try {
            // The response is cast to String, so a non-string payload throws and ends in the
            // "Exception Occurred" branch.
            jo = new JSONObject((String) response);
            // Any RESPONSE_CODE other than "200" closes the progress dialog and shows a message.
            if (jo.optString("RESPONSE_CODE").equals("200")) {
                // optJSONArray returns null when the key is missing or not an array; null and
                // empty both lead to "No Items available".
                JSONArray itemsArray = jo.optJSONArray("ItemDetails");
                if (itemsArray != null && itemsArray.length() > 0) {
                    ItemDetail package_id_item;
                    for (int i = 0; i < itemsArray.length(); i++) {
                        // Each list position maps one-to-one to an ItemDetail constructor
                        // argument, so adding or moving an entry shifts every field after it.
                        ArrayList<String> package_fields = new ArrayList<String>();
                        // optJSONObject returns null for a non-object entry; the next optString
                        // call then throws, and the whole response ends as "Exception Occurred".
                        JSONObject itemObj = itemsArray.optJSONObject(i);
                        // optString returns an empty string for a missing key, so an absent field
                        // becomes "" instead of failing the item.
                        package_fields.add(itemObj.optString("LOAD_ID"));
                        package_fields.add("abc");
                        package_fields.add("abc");
                        package_fields.add("abc");
                        package_fields.add(itemObj.optString("COMPONENT_ID"));
                        package_fields.add(itemObj.optString("COMPONENT_NAME"));
                        package_fields.add(itemObj.optString("SIZE"));
                        package_fields.add(itemObj.optString("REQUIRED_QTY"));
                        package_fields.add(itemObj.optString("BALANCE_QTY"));
                        package_fields.add(itemObj.optString("SUPPLIED_QTY"));
                        package_fields.add(itemObj.optString("RECEIVED_QTY"));
                        package_fields.add(itemObj.optString("SUPPLIER_ID"));
                        package_fields.add(itemObj.optString("SIZE_NAME"));
                        package_fields.add("");
                        package_fields.add(itemObj.optString("QUALITY_CONDITION_RADIO"));
                        package_fields.add(itemObj.optString("QUANTITY_SUPPLIED_RADIO"));
                        package_fields.add(itemObj.optString("IMAGE"));
                        package_fields.add(itemObj.optString("REMARK"));
                        package_fields.add(itemObj.optString("BOX_QTY"));
                        package_fields.add("");
                        package_fields.add("");
                        package_fields.add("");
                        package_fields.add("");
                        // Position 23 is fixed to "Rejected" for every parsed item. Positions 1 to
                        // 3 are always "abc", and positions 13 and 19 to 22 are always empty.
                        package_fields.add("Rejected");
                        package_id_item = new ItemDetail(package_fields.get(0), package_fields.get(1),
                                package_fields.get(2), package_fields.get(3), package_fields.get(4),
                                package_fields.get(5), package_fields.get(6), package_fields.get(7),
                                package_fields.get(8), package_fields.get(9), package_fields.get(10),
                                package_fields.get(11), package_fields.get(12), package_fields.get(13),
                                package_fields.get(14), package_fields.get(15), package_fields.get(16),
                                package_fields.get(17), package_fields.get(18), package_fields.get(19),
                                package_fields.get(20), package_fields.get(21), package_fields.get(22),
                                package_fields.get(23));
                        // Items are appended in response order to whatever photoList already
                        // holds.
                        vehicleDetails.photoList.add(package_id_item);
                    }
                    // The whole accumulated photoList is saved. The displayed list is reread by
                    // load number and the chosen item code, not taken from the parsed response.
                    vehicleDetails.flag = vehicleDetails.dbHelper.saveRejectedItems(vehicleDetails.photoList);
                    // The save result is kept in the activity's flag field as well as driving the
                    // branch here.
                    if (vehicleDetails.flag) {
                        if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                            vehicleDetails.progressDialog.dismiss();
                        // Reading back by loadNo and UserSession.selectedItemCode can return fewer
                        // rows than were parsed if those do not match the saved items.
                        vehicleDetails.items = vehicleDetails.dbHelper.getRejectedItems(
                                vehicleDetails.loadNo, UserSession.selectedItemCode
                        );
                        if (vehicleDetails.items.size() > 0) {
                            vehicleDetails.adapter = new VehicleDetailsAdapter(vehicleDetails, vehicleDetails.items, vehicleDetails);
                            vehicleDetails.vehicleDetailsList.setLayoutManager(new LinearLayoutManager(vehicleDetails, LinearLayoutManager.VERTICAL, false));
                            vehicleDetails.vehicleDetailsList.setAdapter(vehicleDetails.adapter);
                        } else {
                            // With nothing read back, a non-cancelable dialog is shown, and its OK
                            // is handled by VehicleDetailsNewDashboardListener2.
                            AlertDialog.Builder mDialog = new AlertDialog.Builder(vehicleDetails);
                            mDialog.setCancelable(false);
                            mDialog.setTitle(vehicleDetails.getString(R.string.app_name))
                                    .setMessage("No items available for selected vehicle")
                                    .setPositiveButton("OK", new VehicleDetailsNewDashboardListener2(vehicleDetails));
                            mDialog.show();
                        }
                    } else {
                        // A failed save only closes the progress dialog; no message is shown and
                        // the list is left unchanged.
                        if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                            vehicleDetails.progressDialog.dismiss();
                    }
                } else {
                    if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                        vehicleDetails.progressDialog.dismiss();
                    vehicleDetails.showMessageDialog("No Items available");
                }
            } else {
                if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                    vehicleDetails.progressDialog.dismiss();
                vehicleDetails.showMessageDialog("Unable to fetch items. Please try again");
            }
        } catch (Exception e) {
            // Any exception in parsing, saving or binding lands here, after which part of the
            // response may already be in photoList.
            if (vehicleDetails.progressDialog != null && vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                vehicleDetails.progressDialog.dismiss();
            vehicleDetails.showMessageDialog("Exception Occurred");
            e.printStackTrace();
        }
    }
}
