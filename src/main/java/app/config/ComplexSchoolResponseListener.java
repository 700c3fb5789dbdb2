/*
 * Parses the supply-items reply for one school and routes on its RESPONSE_CODE. On "200" it
 * appends one six-field row per detail entry to the activity's itemList. It then saves that list
 * through the activity's dbHelper with the activity's district, mandal and school ids, and asks
 * the activity to refill its item spinner. Other codes close the progress dialog and show
 * RESPONSE_MESSAGE in an alert. Malformed JSON only closes the dialog and logs the trace.
 */
package app.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplexSchoolResponseListener implements Response.Listener {

    public final ComplexSchoolActivity activity;

    public ComplexSchoolResponseListener(ComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because a StringRequest delivers its reply as a String.
        final String responsePr = (String) response;
        try {
            JSONObject object = new JSONObject(responsePr);
            // optString gives an empty string for a missing key. A reply without RESPONSE_CODE
            // therefore matches neither "200" nor "205" and gets the SchoolCancelListener alert.
            String responseCode = object.optString("RESPONSE_CODE");
            if (responseCode.equalsIgnoreCase("200")) {
                JSONArray details = object.optJSONArray("CompundDetails");
                // A missing or non-array CompundDetails adds no rows, but the save and spinner
                // refresh below still run.
                if (details != null) {
                    for (int i = 0; i < details.length(); i++) {
                        // Each row is positional: 0 component id, 1 component name, 2 size id, 3
                        // size name, 4 required quantity, 5 balance quantity.
                        ArrayList<String> row = new ArrayList<>();
                        // getJSONObject throws if an entry is not an object. Rows added before it
                        // stay in itemList, and the save and refresh are skipped.
                        JSONObject item = details.getJSONObject(i);
                        row.add(item.optString("COMPONENT_ID"));
                        row.add(item.optString("COMPONENT_NAME"));
                        row.add(item.optString("SIZE_ID"));
                        row.add(item.optString("SIZE_NAME"));
                        row.add(item.optString("REQUIRED_QTY"));
                        row.add(item.optString("BALANCE_QTY"));
                        // itemList is only appended to here, so it keeps whatever it held before
                        // this reply.
                        activity.itemList.add(row);
                    }
                }
                activity.dbHelper.saveSupplyItems(activity.itemList, activity.districtId,
                        activity.mandalId, activity.schoolId);
                activity.populateItemSpinner();
            } else {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // "205" makes OK run SchoolLoginListener. Any other non-200 code uses
                // SchoolCancelListener.
                if (responseCode.equalsIgnoreCase("205")) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    // Not cancelable, so OK and its handler are the only way out of the alert.
                    builder.setCancelable(false);
                    listener = new SchoolLoginListener(activity);
                } else {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new SchoolCancelListener(activity);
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
