/*
 * Volley success callback for VehicleDetailsNew that reads a JSON reply carrying session data and
 * dashboard quantities. Before checking the code, it copies USERTYPE, SESSION_ID and SUPPLIER_NAME
 * into the static AppState and UserSession fields, so even a failure reply overwrites them. On
 * 200, each DashboardDetails entry becomes a ComponentQuantity and the list is saved through
 * activity.dbHelper. Only a successful save opens NewDashboardActivity with the username. An empty
 * or absent array, or a failed save, shows a message instead. Code 205 routes to
 * VehicleDetailsLoginListener and other codes to VehicleDetailsCancelDialogListener.
 */
package app.callbacks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.config.AppState;
import app.database.UserSession;
import app.model.ComponentQuantity;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDetailsResponse implements Response.Listener {
    public final VehicleDetailsNew activity;
    public VehicleDetailsResponse(VehicleDetailsNew activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responses = (String) response;

        // Built locally and only handed to saveDashboardDetails; it is never stored on the
        // activity.
        ArrayList<ComponentQuantity> componentQuantities = new ArrayList<ComponentQuantity>();
        try {
            JSONObject jsonObject = new JSONObject(responses);

            jsonObject.optString("RESPONSE_MESSAGE");
            String responseCode = jsonObject.optString("RESPONSE_CODE");
            jsonObject.optString("SESSION_ID");
            jsonObject.optString("USERNAME");
            jsonObject.optString("USERTYPE");


            // This holds the same value as responseCode: the 200 test uses this variable and the
            // 205 test uses the other.
            String response_code = jsonObject.optString("RESPONSE_CODE");
            String supplierName = jsonObject.optString("SUPPLIER_NAME");

            // These globals are written before the code check, so a 205 or error reply also
            // replaces them, with empty strings where keys are missing.
            UserSession.userType = jsonObject.optString("USERTYPE");
            AppState.userType = jsonObject.optString("USERTYPE");
            AppState.sessionId = jsonObject.optString("SESSION_ID");
            AppState.supplierName = supplierName;

            if(response_code.equalsIgnoreCase("200")) {
                // UserSession.supplierName is set only on success, unlike AppState.supplierName
                // above, which is set for every parsed reply.
                UserSession.supplierName = jsonObject.optString("SUPPLIER_NAME");
                JSONArray dashboardDetails = jsonObject.optJSONArray("DashboardDetails");
                if (dashboardDetails!=null && dashboardDetails.length()>0){

                    for (int i=0;i<dashboardDetails.length();i++){
                        JSONObject jsonObject1 = dashboardDetails.optJSONObject(i);
                        String componentName = jsonObject1.optString("COMPONENT_NAME");
                        String componentId = jsonObject1.optString("COMPONENT_ID");
                        String indentedQty = jsonObject1.optString("INDENTED_QTY");
                        String balanceQty =jsonObject1.optString("BALANCE_QTY");
                        String transitQty = jsonObject1.optString("TRANSIT_QTY");
                        String deliveredQty = jsonObject1.optString("DELIVERED_QTY");

                        // Quantities stay strings, passed in the order name, id, indented,
                        // balance, transit, delivered; nothing is parsed or totalled here.
                        ComponentQuantity componentQuantity = new ComponentQuantity(componentName,componentId,indentedQty,balanceQty,transitQty,deliveredQty);
                        componentQuantities.add(componentQuantity);

                    }

                    // Only the boolean returned by the save decides between navigating and showing
                    // the failure message.
                    boolean isDataInserted = activity.dbHelper.saveDashboardDetails(componentQuantities);

                    if (isDataInserted) {

                        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                            activity.progressDialog.dismiss();
                        }

                        Intent intent = new Intent(activity, NewDashboardActivity.class);
                        // USERNAME from the reply travels as the "username" extra. CLEAR_TOP then
                        // closes the activities above an existing dashboard in the task.
                        intent.putExtra("username", jsonObject.optString("USERNAME"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                            activity.progressDialog.dismiss();
                        }
                        activity.showMessageDialog("Failed to insert dashboard data");
                    }
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                        activity.progressDialog.dismiss();
                    }
                    // Reached for a 200 reply whose DashboardDetails is absent or empty; nothing
                    // is saved in that case.
                    activity.showMessageDialog("No dashboard data found");
                }
            } else if (responseCode.equalsIgnoreCase("205")) {
                if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                new AlertDialog.Builder(activity)
                        .setMessage(jsonObject.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsLoginListener(activity))
                        .show();
            }else{
                if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                new AlertDialog.Builder(activity)
                        .setMessage(jsonObject.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsCancelDialogListener(activity))
                        .show();
            }


        } catch (JSONException e) {
            // Only JSONException is handled here. The progress dialog is closed and the trace is
            // printed, but the user sees no message.
            if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                activity.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
