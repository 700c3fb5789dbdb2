/*
 * Handles the mandal-list reply for the supplier replacement screen. On RESPONSE_CODE "200" it
 * closes the progress dialog, appends a code-and-name row per Mandals entry to the activity's
 * mandalList, and asks the activity to refill its mandal spinner. Other codes show
 * RESPONSE_MESSAGE in a non-cancelable alert. A JSON failure resets the activity's school and
 * component lists and its mandal and school codes, then calls the activity's fetch methods with
 * "-1".
 */
package app.config;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierReplacementResponseListener2 implements Response.Listener {

    public final SupplierReplacementActivity activity;

    public SupplierReplacementResponseListener2(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest delivers a String, so the cast holds.
        final String responsePr = (String) response;
        try {
            JSONObject object = new JSONObject(responsePr);
            // A missing RESPONSE_CODE reads as an empty string and leads to the
            // SupplierReplacementResetListener alert.
            String responseCode = object.optString("RESPONSE_CODE");
            if (responseCode.equalsIgnoreCase("200")) {
                ProgressDialog progress = activity.progressDialog;
                if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                JSONArray mandals = object.optJSONArray("Mandals");
                // A missing or non-array Mandals adds nothing, but the spinner refresh below still
                // runs.
                if (mandals != null) {
                    for (int i = 0; i < mandals.length(); i++) {
                        // Index 0 holds the mandal code and index 1 its name.
                        ArrayList<String> row = new ArrayList<>();
                        // getJSONObject throws on a non-object entry. The loop then ends in the
                        // catch below, with earlier rows left in mandalList.
                        JSONObject item = mandals.getJSONObject(i);
                        row.add(item.optString("MandalCode"));
                        row.add(item.optString("MandalName"));
                        // mandalList is only appended to here, so earlier contents remain.
                        activity.mandalList.add(row);
                    }
                }
                activity.populateMandalSpinner();
            } else {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // "205" makes OK run SupplierReplacementLoginListener. Any other non-200 code uses
                // SupplierReplacementResetListener.
                if (responseCode.equalsIgnoreCase("205")) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    // Not cancelable, so the alert closes only through OK and its handler.
                    builder.setCancelable(false);
                    listener = new SupplierReplacementLoginListener(activity);
                } else {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new AlertDialog.Builder(activity);
                    String message = object.optString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new SupplierReplacementResetListener(activity);
                }
                builder.setPositiveButton("OK", listener);
                builder.create().show();
            }
        } catch (JSONException e) {
            ProgressDialog progress = activity.progressDialog;
            if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // New empty lists replace the old ones instead of clearing them, so any other
            // reference to the old lists keeps its contents.
            activity.schoolList = new ArrayList<>();
            activity.componentList = new ArrayList<>();
            // Both codes become "-1", the same value then passed to fetchMandals and fetchSchools.
            activity.mandalCode = "-1";
            activity.schoolCode = "-1";
            activity.fetchMandals("-1");
            activity.fetchSchools("-1", "-1");
            e.printStackTrace();
        }
    }
}
