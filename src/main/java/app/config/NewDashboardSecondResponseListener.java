/*
 * Turns the dashboard reply into OrderRecord objects and shows them in the screen's RecyclerView.
 * The progress dialog is closed before parsing, so it is closed whatever the reply holds, unless
 * the activity is finishing. On RESPONSE_CODE "200", each DashboardDetails entry becomes a record
 * appended to the activity's items list. A new DashboardAdapter over that list is then attached to
 * the all_preview_quantities view, kept on the activity and given the activity as its listener.
 * Other codes show RESPONSE_MESSAGE in a non-cancelable alert. Malformed JSON is only logged.
 */
package app.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;
import com.tcs.jvk.R;

import app.adapter.DashboardAdapter;
import app.model.OrderRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboardSecondResponseListener implements Response.Listener {

    public final NewDashboardSecondActivity activity;

    public NewDashboardSecondResponseListener(NewDashboardSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest delivers a String, so the cast holds.
        final String responsePr = (String) response;
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(responsePr);
            object.optString("RESPONSE_MESSAGE");
            // A missing RESPONSE_CODE reads as an empty string and ends in the
            // NewDashboardCancelClickListener alert.
            String responseCode = object.optString("RESPONSE_CODE");
            if (responseCode.equalsIgnoreCase("200")) {
                JSONArray details = object.optJSONArray("DashboardDetails");
                // The null check sits in the loop condition. A missing or non-array
                // DashboardDetails yields no new records, yet the adapter below is still built
                // over whatever items already holds.
                for (int i = 0; details != null && i < details.length(); i++) {
                    JSONObject item = details.optJSONObject(i);
                    String supplierName = item.optString("SUPPLIER_NAME");
                    String componentName = item.optString("COMPONENT_NAME");
                    String componentId = item.optString("COMPONENT_ID");
                    String sizeId = item.optString("SIZE_ID");
                    String sizeName = item.optString("SIZE_NAME");
                    String indentedQty = item.optString("INDENTED_QTY");
                    String balanceQty = item.optString("BALANCE_QTY");
                    String transitQty = item.optString("TRANSIT_QTY");
                    String deliveredQty = item.optString("DELIVERED_QTY");
                    // The argument order differs from the read order above: name, id, indented,
                    // balance, transit, delivered, supplier, size name, size id.
                    OrderRecord record = new OrderRecord(componentName, componentId, indentedQty, balanceQty,
                            transitQty, deliveredQty, supplierName, sizeName, sizeId);
                    // items is appended to on each reply and is not cleared here.
                    activity.items.add(record);
                }
                RecyclerView view = (RecyclerView) activity.findViewById(R.id.all_preview_quantities);
                // A vertical, non-reversed list layout.
                view.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                DashboardAdapter adapter = new DashboardAdapter(activity, activity.items);
                // The activity keeps this adapter, and the adapter reports back to the activity
                // through its listener field.
                activity.itemAdapter = adapter;
                adapter.listener = activity;
                view.setAdapter(adapter);
            } else {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // "205" makes OK run NewDashboardLogoutClickListener. Any other non-200 code uses
                // NewDashboardCancelClickListener.
                if (responseCode.equalsIgnoreCase("205")) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    // Shown as sent, or empty if the key is absent.
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    // Not cancelable, so the alert closes only through OK and its handler.
                    builder.setCancelable(false);
                    listener = new NewDashboardLogoutClickListener(activity);
                } else {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new NewDashboardCancelClickListener(activity);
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
