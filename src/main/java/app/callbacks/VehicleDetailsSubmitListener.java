/*
 * Submit click handler that runs only after VehicleDetails.validateItems passes and a network is
 * connected or connecting. It posts the load, supplier, vehicle, session and per-item received
 * quantities as JSON to the UserValidate endpoint with MODULE "SUBMISSION". The request goes on
 * the SessionManager repository queue with a 180-second timeout. VehicleDetailsResponseListener2
 * and VehicleDetailsErrorListener3 handle the reply. The progress dialog is shown before the body
 * is built, and here it is closed only when building the JSON fails or no network is found.
 */
package app.callbacks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.VehicleDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

public class VehicleDetailsSubmitListener implements View.OnClickListener {
    private final VehicleDetails activity;

    public VehicleDetailsSubmitListener(VehicleDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A failed validation returns before any dialog, network check or request.
        if (!VehicleDetails.validateItems(activity)) return;

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        // A missing ConnectivityManager leaves activeNetwork null, which is treated as offline.
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // A network that is still connecting counts as connected, so the request can be queued
        // before the link is fully up.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            String prefix = AppState.baseUrl;
            // The path is appended directly, so AppState.baseUrl must already end with a slash.
            String url = prefix + "UserValidate/UserValidate";
            activity.progressDialog.show();
            JSONObject postDataParams = new JSONObject();
            try {
                postDataParams.put("USER_NAME", SessionPreferences.getInstance(null).getUsername());
                postDataParams.put("MODULE", "SUBMISSION");
                postDataParams.put("SESSION_ID", SessionPreferences.getInstance(null).getSessionId());
                postDataParams.put("VERSION", AppState.appVersion);
                postDataParams.put("TEMP_LOAD_ID", activity.loadNo);
                postDataParams.put("SUPPLIER_ID", activity.supplierId);
                postDataParams.put("VEHICLE_NO", activity.vehicleNo);
                postDataParams.put("FINANCIAL_YEAR", AppUtils.financialYear);
                JSONArray array = new JSONArray();
                // A null or empty items list still sends the request, with an empty ItemDetails
                // array.
                if (activity.items != null && activity.items.size() > 0) {
                    for (int i = 0; i < activity.items.size(); i++) {
                        JSONObject obj = new JSONObject();
                        // Item positions 1, 5, 13, 7 and 11 supply the load id, component,
                        // supplier, size and received quantity, so the item rows must keep that
                        // layout.
                        obj.put("TEMP_LOAD_ID", activity.items.get(i).get(1));
                        obj.put("DISTRICT_CODE", UserSession.districtCode);
                        obj.put("MANDAL_CODE", UserSession.mandalCode);
                        // The null guard reads AppState.userType while the comparison reads
                        // UserSession.userType, so UserSession.userType must be non-null whenever
                        // AppState.userType is. "Head Master" sends the school id as UDISE_CODE,
                        // "Mandal Education Officer" and "APC" send "NA", and any other type omits
                        // the key.
                        if (AppState.userType != null) {
                            if (UserSession.userType.equals("Head Master"))
                                obj.put("UDISE_CODE", UserSession.schoolId);
                        }
                        if (AppState.userType != null) {
                            if (UserSession.userType.equals("Mandal Education Officer") || UserSession.userType.equals("APC"))
                                obj.put("UDISE_CODE", "NA");
                        }
                        obj.put("COMPONENT_ID", activity.items.get(i).get(5));
                        obj.put("SUPPLIER_ID", activity.items.get(i).get(13));
                        obj.put("SIZE_ID", activity.items.get(i).get(7));
                        obj.put("RECEIVED_QTY", activity.items.get(i).get(11));
                        array.put(obj);
                    }
                }
                postDataParams.put("ItemDetails", array);

                String reqBody = postDataParams.toString();
                VehicleDetailsRequest2 request = new VehicleDetailsRequest2(
                        activity, Request.Method.POST, url,
                        new VehicleDetailsResponseListener2(activity),
                        new VehicleDetailsErrorListener3(activity), reqBody
                );
                // Each attempt waits up to 180000 ms. With Volley's default one retry and backoff
                // multiplier of 1, the retry waits up to 360000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                // Queuing is asynchronous, so onClick returns at once and the progress dialog
                // stays up until a listener closes it.
                SessionManager.getInstance(activity).repository.add(request);
            } catch (JSONException e) {
                // Only put can throw JSONException here, so the request is never queued and the
                // dialog shown above is closed.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();
                e.printStackTrace();
            }
        } else {
            // No network: nothing is sent, and the user is asked to turn the connection on.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
            activity.showAlert("Please turn on Internet again");
        }
    }
}
