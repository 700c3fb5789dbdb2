/*
 * Handles the reply carrying the supplier's session and dashboard totals. It closes the progress
 * dialog first. It then copies USERTYPE, SESSION_ID and SUPPLIER_NAME into the static UserSession
 * and AppState fields, whatever RESPONSE_CODE says. Only a "200" reply whose user type is
 * Supplier-Others or Supplier-Cloth is accepted. Its DashboardDetails become ComponentQuantity
 * objects saved through the activity's dataStore, and a successful save opens NewDashboardActivity
 * with the username. Other replies show RESPONSE_MESSAGE in a non-cancelable alert. Malformed JSON
 * is only logged.
 */
package app.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

import java.util.ArrayList;

import app.database.UserSession;
import app.model.ComponentQuantity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewQuantityResponseListener implements Response.Listener {

    public final PreviewQuantityActivity activity;

    public PreviewQuantityResponseListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        final String responsePr = (String) response;
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // Filled only on the accepted path and handed to the data store in a single call.
        ArrayList<ComponentQuantity> components = new ArrayList<>();
        ProgressDialog openDialog = activity.progressDialog;
        if (openDialog != null && openDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(responsePr);
            object.optString("RESPONSE_MESSAGE");
            object.optString("RESPONSE_CODE");
            object.optString("SESSION_ID");
            object.optString("USERNAME");
            // optString returns an empty string for a missing key, so a reply lacking USERTYPE
            // fails both supplier checks.
            String userType = object.optString("USERTYPE");
            String responseCode = object.optString("RESPONSE_CODE");
            String supplierName = object.optString("SUPPLIER_NAME");
            // These static fields are overwritten by every reply that parses, before the code is
            // checked. A rejected reply replaces earlier values, with empty strings where keys are
            // absent.
            UserSession.userType = object.optString("USERTYPE");
            AppState.userType = object.optString("USERTYPE");
            AppState.sessionId = object.optString("SESSION_ID");
            AppState.supplierName = supplierName;
            // Example: "200" with USERTYPE "supplier-cloth" passes, since case is ignored. "200"
            // with any other type goes to the else branch and, not being "205", gets the
            // PreviewQuantityCancelListener alert.
            if (responseCode.equalsIgnoreCase("200")
                    && (userType.equalsIgnoreCase("Supplier-Others") || userType.equalsIgnoreCase("Supplier-Cloth"))) {
                // UserSession.supplierName is set only here on the accepted path, while
                // AppState.supplierName above is set for every parsed reply.
                UserSession.supplierName = object.optString("SUPPLIER_NAME");
                JSONArray details = object.optJSONArray("DashboardDetails");
                // A missing or non-array DashboardDetails leaves the list empty, and that empty
                // list is still saved.
                for (int i = 0; details != null && i < details.length(); i++) {
                    JSONObject item = details.optJSONObject(i);
                    String componentName = item.optString("COMPONENT_NAME");
                    String componentId = item.optString("COMPONENT_ID");
                    String indentedQty = item.optString("INDENTED_QTY");
                    String balanceQty = item.optString("BALANCE_QTY");
                    String transitQty = item.optString("TRANSIT_QTY");
                    String deliveredQty = item.optString("DELIVERED_QTY");
                    // Argument order matches the read order: name, id, indented, balance, transit,
                    // delivered.
                    components.add(new ComponentQuantity(componentName, componentId, indentedQty, balanceQty, transitQty, deliveredQty));
                }
                // Navigation happens only when the save returns true. A false result leaves the
                // user on this screen with no message.
                if (activity.dataStore.saveDashboardDetails(components)) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    Intent intent = new Intent(activity, NewDashboardActivity.class);
                    intent.putExtra("username", object.optString("USERNAME"));
                    // If NewDashboardActivity is already in the task, the activities above it are
                    // finished before it is shown.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            } else {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // "205" makes OK run PreviewQuantityLoginRedirectListener. Any other rejected
                // reply uses PreviewQuantityCancelListener.
                if (responseCode.equalsIgnoreCase("205")) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    // Not cancelable, so OK and its handler are the only way out.
                    builder.setCancelable(false);
                    listener = new PreviewQuantityLoginRedirectListener(activity);
                } else {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new PreviewQuantityCancelListener(activity);
                }
                builder.setPositiveButton("OK", listener);
                builder.create().show();
            }
        } catch (JSONException e) {
            ProgressDialog progress = activity.progressDialog;
            if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
