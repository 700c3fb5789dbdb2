/*
 * Handles the mandal-list reply for the complex-school screen. When RESPONSE_CODE is "200", each
 * MandalDetails entry becomes a three-item list of code, name and delivery point appended to the
 * activity's mandalList. That list is then saved against the activity's current districtId and
 * shown in the mandal spinner. Code "205" dismisses the progress dialog and shows the server
 * message, with OK handled by ComplexSchoolLoginRedirectListener. Other codes show the message
 * with OK handled by ComplexSchoolCancelListenerB.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplexSchoolMandalResponseListener implements Response.Listener {
    public final ComplexSchoolActivity activity;
    public ComplexSchoolMandalResponseListener(ComplexSchoolActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        try {
            ArrayList<String> mandalDT;
            JSONObject jsonObject = new JSONObject(responseString);
            String stCode = jsonObject.optString("RESPONSE_CODE");
            // A missing RESPONSE_CODE reads as an empty string, so such a reply takes the final
            // else branch.
            if (stCode.equalsIgnoreCase("200")) {
                JSONArray mandalArray = jsonObject.optJSONArray("MandalDetails");
                if (mandalArray != null) {
                    for (int i = 0; i < mandalArray.length(); i++) {
                        // A fresh list per entry keeps every row in mandalList independent of the
                        // others.
                        mandalDT = new ArrayList<>();
                        JSONObject mandalObj = mandalArray.getJSONObject(i);
                        mandalDT.add(mandalObj.optString("MANDAL_CODE"));
                        mandalDT.add(mandalObj.optString("MANDAL_NAME"));
                        // The delivery point is the third element, so code that reads these rows
                        // expects index 0 code, 1 name, 2 delivery point.
                        mandalDT.add(mandalObj.optString("DELIVERY_POINT"));
                        activity.mandalList.add(mandalDT);
                    }
                }
                // districtId is read from the activity when the reply arrives, so it must still
                // hold the district the request was made for. Saving runs even when MandalDetails
                // was absent.
                activity.dbHelper.saveMandals(activity.mandalList, activity.districtId);
                activity.populateMandalSpinner();
            } else if (stCode.equalsIgnoreCase("205")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String stdrcnt = jsonObject.optString("RESPONSE_MESSAGE");
                builder.setMessage(stdrcnt);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ComplexSchoolLoginRedirectListener(activity));
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String stdrcnt = jsonObject.optString("RESPONSE_MESSAGE");
                builder.setMessage(stdrcnt);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ComplexSchoolCancelListenerB(activity));
                builder.create().show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-object array entry ends here: the progress dialog is
            // dismissed, the trace printed, and an alert shown.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            e.printStackTrace();
            // The alert is shown only while the activity is not finishing, so no dialog is
            // attached to a closing screen.
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Unable to load mandals. Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ComplexSchoolCancelListenerB(activity));
                builder.create().show();
            }
        }
    }
}
