/*
 * Parses the item-details reply into VehicleDetail objects on the screen and saves them to the
 * local database. It then either opens the delivery acceptance screen or shows a single alert
 * saying why it did not. The outcome depends first on RESPONSE_CODE, then on whether
 * VehicleDetails has entries, then on the result of the database save. Every path dismisses the
 * progress dialog, and any exception ends in one catch-all alert.
 */
package app.config;

import android.content.Intent;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;

import app.database.UserSession;
import app.model.VehicleDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDetailsResponseListener implements Response.Listener {

    public final ItemDetailsActivity activity;

    public ItemDetailsResponseListener(ItemDetailsActivity activity) {
        this.activity = activity;
    }

    // Handles the server response with the vehicle details
    @Override
    public void onResponse(Object obj) {
        String jsonString = (String) obj;
        try {
            // The list is replaced before parsing, so a failed or empty reply leaves it empty
            // instead of keeping the previous load.
            activity.items = new ArrayList<>();
            JSONObject rootObject = new JSONObject(jsonString);
            String message;

            String responseCode = rootObject.optString("RESPONSE_CODE");
            // Only the exact string 200 counts as success. optString returns an empty string for a
            // missing key, so a reply without RESPONSE_CODE takes the error branch and shows
            // RESPONSE_MESSAGE, which may be empty.
            if (responseCode.equals("200")) {
                JSONArray vehicleDetailsArray = rootObject.optJSONArray("VehicleDetails");

                if (vehicleDetailsArray != null && vehicleDetailsArray.length() > 0) {
                    ArrayList<String> row;
                    for (int i = 0; i < vehicleDetailsArray.length(); i++) {
                        // Positions 0 to 10 go to the VehicleDetail constructor in order, so the
                        // order of these adds must match its parameters; position 8 is always the
                        // literal Rejected and never a server value.
                        row = new ArrayList<>();
                        // optJSONObject returns null for a non-object element; the next line would
                        // then throw, and the reply ends in the Exception Occurred alert.
                        JSONObject vehicleObject = vehicleDetailsArray.optJSONObject(i);
                        row.add(vehicleObject.optString("VEHICLE_NO"));
                        row.add(vehicleObject.optString("DRIVER_NAME"));
                        row.add(vehicleObject.optString("DRIVER_MOBILE_NO"));
                        row.add(vehicleObject.optString("DEPARTURE_DATE"));
                        row.add(vehicleObject.optString("ARRIVAL_DATE"));
                        row.add(vehicleObject.optString("LOAD_ID"));
                        row.add(vehicleObject.optString("SUPPLIER_ID"));
                        row.add(vehicleObject.optString("SUPPLIER_NAME"));
                        row.add("Rejected");
                        row.add(vehicleObject.optString("COMPONENT_NAME"));
                        row.add(vehicleObject.optString("COMPONENT_ID"));

                        activity.items.add(new VehicleDetail(
                                row.get(0),
                                row.get(1),
                                row.get(2),
                                row.get(3),
                                row.get(4),
                                row.get(5),
                                row.get(6),
                                row.get(7),
                                row.get(8),
                                row.get(9),
                                row.get(10)
                        ));
                    }

                    // Stored with flag Y and status Rejected under the current UserSession.userName;
                    // the result decides whether to navigate.
                    activity.loading = activity.dbHelper.saveVehicleDetails(activity.items, "Y", "Rejected", UserSession.userName);

                    if (activity.loading) {
                        activity.progressDialog.dismiss();
                        activity.startActivity(new Intent(activity, Delivery_Acceptance.class));
                        return;
                    } else {
                        activity.progressDialog.dismiss();
                        message = "Loads could not be inserted into SQLite DB";
                    }
                } else {
                    activity.progressDialog.dismiss();
                    message = "No loads available";
                }
            } else {
                activity.progressDialog.dismiss();
                message = rootObject.optString("RESPONSE_MESSAGE");
            }
            // Reached only on the three failure paths, because the success path returns before
            // this line.
            activity.showAlert(message);
        } catch (Exception ex) {
            activity.progressDialog.dismiss();
            activity.showAlert("Exception Occurred");
            ex.printStackTrace();
        }
    }
}
