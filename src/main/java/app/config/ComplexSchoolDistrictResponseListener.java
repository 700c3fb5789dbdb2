/*
 * Handles the district-list reply from a Volley request on the complex-school screen. The reply
 * string is parsed as JSON and the code branches on its RESPONSE_CODE. For "200", each
 * DistrictDetails entry is appended to the activity's districtList as a two-item list, the list is
 * saved through the activity's dbHelper, and the district spinner is refilled. For "205" or any
 * other code, a showing progress dialog is dismissed and the server message appears in a
 * non-cancelable alert. A parsing error only dismisses the progress dialog and prints the trace.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplexSchoolDistrictResponseListener implements Response.Listener {
    public final ComplexSchoolActivity activity;
    public ComplexSchoolDistrictResponseListener(ComplexSchoolActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a reply that is not a String throws ClassCastException
        // past this handler.
        String responseString = (String) response;
        try {
            ArrayList<String> districtDT = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(responseString);
            String stCode = jsonObject.optString("RESPONSE_CODE");
            // optString returns an empty string when RESPONSE_CODE is absent, so a reply without
            // it falls to the final branch instead of throwing.
            if (stCode.equalsIgnoreCase("200")) {
                JSONArray districtArray = jsonObject.optJSONArray("DistrictDetails");
                if (districtArray != null) {
                    for (int i = 0; i < districtArray.length(); i++) {
                        // Each entry gets its own fresh list, so the rows added to districtList
                        // never share storage; the list created before the loop is never added.
                        districtDT = new ArrayList<>();
                        JSONObject districtObj = districtArray.getJSONObject(i);
                        districtDT.add(districtObj.optString("DISTRICT_CODE"));
                        districtDT.add(districtObj.optString("DISTRICT_NAME"));
                        // Rows are appended to whatever districtList already holds, so two array
                        // entries add two [code, name] rows to the existing contents.
                        activity.districtList.add(districtDT);
                    }
                }
                // This save and the spinner refresh also run when DistrictDetails is absent; in
                // that case districtList is passed on unchanged.
                activity.dbHelper.saveDistricts(activity.districtList);
                activity.populateDistrictSpinner();
            } else if (stCode.equalsIgnoreCase("205")) {
                // Dismissal is skipped when there is no dialog, when it is not showing, or when
                // the activity is finishing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String stdrcnt = jsonObject.optString("RESPONSE_MESSAGE");
                builder.setMessage(stdrcnt);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ComplexSchoolLoginListener(activity));
                builder.create().show();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String stdrcnt = jsonObject.optString("Response_Message");
                builder.setMessage(stdrcnt);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ComplexSchoolCancelListener(activity));
                builder.create().show();
            }
        } catch (JSONException e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
