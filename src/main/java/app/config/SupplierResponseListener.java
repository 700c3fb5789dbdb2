/*
 * Parses the school list reply for the supplier replacement screen. On RESPONSE_CODE 200, compared
 * case-insensitively, it appends each school as an ID and name row to the screen's list and
 * refreshes the school spinner. On 205 it shows the server message with an OK button wired to
 * SupplierReplacementLoginRedirectListener; any other code shows the message with
 * SupplierReplacementClearListener. A JSON error resets the school code and both lists.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierResponseListener implements Response.Listener {
    public final SupplierReplacementActivity activity;

    public SupplierResponseListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    // Handles the server response with the school list
    @Override
    public void onResponse(Object obj) {
        String jsonString = (String) obj;
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            String responseCode;

            responseCode = rootObject.optString("RESPONSE_CODE");
            if (responseCode.equalsIgnoreCase("200")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                JSONArray schoolArray = rootObject.optJSONArray("Schools");
                if (schoolArray != null) {
                    // If the Schools array is missing, the loop is skipped, but the spinner is
                    // still refreshed with whatever the list already holds.
                    for (int j = 0; j < schoolArray.length(); j++) {
                        ArrayList<String> row = new ArrayList<>();

                        // getJSONObject throws JSONException for a non-object element; control
                        // then jumps to the catch, after any earlier rows were already added.
                        JSONObject schoolObject = schoolArray.getJSONObject(j);
                        row.add(schoolObject.optString("SchoolID"));
                        row.add(schoolObject.optString("SchoolName"));

                        // Rows are appended to the existing list, so earlier entries remain unless
                        // schoolList was emptied before the request.
                        activity.schoolList.add(row);
                    }
                }
                activity.populateSchoolSpinner();
            } else {
                AlertDialog.Builder alertDialogBuilder;
                DialogInterface.OnClickListener listener;

                // Non-cancelable message dialog with an OK button
                if (responseCode.equalsIgnoreCase("205")) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    alertDialogBuilder = new AlertDialog.Builder(activity);
                    String message = rootObject.optString("RESPONSE_MESSAGE");
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setCancelable(false);
                    listener = new SupplierReplacementLoginRedirectListener(activity);
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    alertDialogBuilder = new AlertDialog.Builder(activity);
                    String message = rootObject.optString("RESPONSE_MESSAGE");
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setCancelable(false);
                    listener = new SupplierReplacementClearListener(activity);
                }
                alertDialogBuilder.setPositiveButton("OK", listener);
                alertDialogBuilder.create().show();
            }
        } catch (JSONException ex) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // On a parse failure no alert is shown. Only the progress dialog is closed, schoolCode
            // is set to -1 and both lists are replaced with empty ones.
            activity.schoolCode = "-1";
            activity.schoolList = new ArrayList<>();
            activity.itemList = new ArrayList<>();
            ex.printStackTrace();
        }
    }
}
