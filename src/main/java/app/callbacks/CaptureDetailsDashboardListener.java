/*
 * Handles the dashboard reply for the capture-details screen. It parses the JSON text, copies the
 * user type, session id and supplier name into shared static state, and then branches on
 * RESPONSE_CODE. On 200 it turns each DashboardDetails entry into a ComponentQuantity, stores the
 * list through the activity's dbHelper, and opens NewDashboardActivity when the save succeeds.
 * Code 205 and every other code show the server's RESPONSE_MESSAGE, each with a different OK
 * handler. The request feeding this listener must deliver the reply as text.
 */
package app.callbacks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.ComponentQuantity;

public class CaptureDetailsDashboardListener implements Response.Listener {

    /**
     * Screen whose progress dialog, database helper and alert helper this listener drives.
     */
    public final Capture_Details activity;

    public CaptureDetailsDashboardListener(Capture_Details capture_details) {
        this.activity = capture_details;
    }

    @Override
    public void onResponse(Object o) {
        // The cast relies on the request delivering the reply as a String.
        String response = (String) o;

        try {
            JSONObject jsonObject = new JSONObject(response);

            ArrayList<ComponentQuantity> values = new ArrayList<>();

            jsonObject.optString("RESPONSE_MESSAGE");
            jsonObject.optString("RESPONSE_CODE");
            jsonObject.optString("SESSION_ID");
            jsonObject.optString("USERNAME");
            jsonObject.optString("USERTYPE");

            // optString gives an empty string when RESPONSE_CODE is absent, so such a reply
            // matches neither 200 nor 205 and takes the general failure branch; matching ignores
            // case.
            String dashboard_status_code = jsonObject.optString("RESPONSE_CODE");
            String supplierName=jsonObject.optString("SUPPLIER_NAME");

            // These statics are set before the code check, so they change even when the response
            // is a failure. SESSION_ID lands in AppState.sessionId, and
            // ComponentSubmitClickListener sends it back as SESSION_ID.
            UserSession.userType=jsonObject.optString("USERTYPE");
            AppState.userType=jsonObject.optString("USERTYPE");
            AppState.sessionId=jsonObject.optString("SESSION_ID");
            AppState.supplierName=supplierName;

            if (!dashboard_status_code.equalsIgnoreCase("200")) {

                // 205 differs from other failures only in its OK handler,
                // CaptureDetailsLoginListener instead of CaptureDetailsCancelListener.
                if (dashboard_status_code.equalsIgnoreCase("205")) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                        activity.progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(jsonObject.optString("RESPONSE_MESSAGE"));

                    // Not cancelable, so the dialog closes only through its OK handler.
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton("OK", new CaptureDetailsLoginListener(activity));

                    alertDialogBuilder.create().show();
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                        activity.progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(jsonObject.optString("RESPONSE_MESSAGE"));

                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton("OK", new CaptureDetailsCancelListener(activity));

                    alertDialogBuilder.create().show();
                }
            } else {
                // SUPPLIER_NAME is saved to UserSession only on success, but to
                // AppState.supplierName on every response.
                UserSession.supplierName = jsonObject.optString("SUPPLIER_NAME");


                // optJSONArray returns null when the key is missing or is not an array.
                JSONArray dashboardDetailsJsonArray = jsonObject.optJSONArray("DashboardDetails");

                // An absent or empty DashboardDetails array leaves the list empty, and the empty
                // list is still passed to saveDashboardDetails.
                if (null != dashboardDetailsJsonArray && dashboardDetailsJsonArray.length() > 0) {

                    for (int i = 0; i < dashboardDetailsJsonArray.length(); i++) {
                        JSONObject dashboardDetailsJsonObject = dashboardDetailsJsonArray.optJSONObject(i);

                        // Each field is read with optString, so a missing quantity becomes an
                        // empty string rather than an error, and quantities stay text; for example
                        // {"INDENTED_QTY":10} gives "10" for indented and "" for balance.
                        String component_name = dashboardDetailsJsonObject.optString("COMPONENT_NAME");
                        String component_id = dashboardDetailsJsonObject.optString("COMPONENT_ID");
                        String indented_qty = dashboardDetailsJsonObject.optString("INDENTED_QTY");
                        String balance_qty = dashboardDetailsJsonObject.optString("BALANCE_QTY");
                        String transit_qty = dashboardDetailsJsonObject.optString("TRANSIT_QTY");
                        String delivered_qty = dashboardDetailsJsonObject.optString("DELIVERED_QTY");

                        values.add(new ComponentQuantity(component_name, component_id, indented_qty, balance_qty, transit_qty, delivered_qty));

                    }
                }

                // Navigation happens only when the save reports true; a false result keeps the
                // user on this screen with an alert.
                boolean isInsert = activity.dbHelper.saveDashboardDetails(values);


                if (isInsert) {

                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                        activity.progressDialog.dismiss();
                    // USERNAME goes along as the username extra; CLEAR_TOP removes any activities
                    // above an existing NewDashboardActivity in the task.
                    Intent intent = new Intent(activity, NewDashboardActivity.class);
                    intent.putExtra("username", jsonObject.optString("USERNAME"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                        activity.progressDialog.dismiss();
                    activity.showAlert("Failed to insert dashboard data");
                }

            }
        } catch (JSONException jsonException) {
            // A malformed reply ends here with the progress dialog closed and a retry alert shown;
            // if the very first parse failed, no static state was changed.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
            jsonException.printStackTrace();
            activity.showAlert("Invalid response from server, please try again");
        }
    }
}
