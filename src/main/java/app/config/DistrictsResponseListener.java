/*
 * Parses the district list reply for the supplier replacement screen and branches on its
 * RESPONSE_CODE. Code 200 appends a [code, name] pair for each Districts entry to the activity's
 * districtList and then fills the district spinner. Code 205 and any other code show
 * RESPONSE_MESSAGE in a modal alert, each with its own OK handler. A reply that is not valid JSON
 * clears the mandal, school and item lists, sets those codes to "-1" and refetches mandals and
 * schools for that placeholder.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictsResponseListener implements Response.Listener
{
    public final SupplierReplacementActivity activity;

    public DistrictsResponseListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast expects a String body, as StringRequest delivers. Any other type would throw
        // ClassCastException, which the JSONException catch below does not handle.
        String jsonString1 = (String) response;
        int districtIndex;

        try
        {
            ArrayList<String> districtDetails = new ArrayList<>();
            JSONObject object = new JSONObject(jsonString1);
            // optString gives an empty string when the key is missing, so a reply without
            // RESPONSE_CODE falls into the last else branch.
            String resCode = object.optString("RESPONSE_CODE");
            if (resCode.equalsIgnoreCase("200"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                JSONArray districtArray = object.optJSONArray("Districts");
                if (districtArray != null)
                {
                    for (districtIndex = 0; districtIndex < districtArray.length(); districtIndex++)
                    {
                        // A new list is needed for each entry because districtList keeps each pair
                        // by reference. Reusing one list would make every row share a single
                        // growing list.
                        districtDetails = new ArrayList<>();
                        JSONObject districtObject = districtArray.getJSONObject(districtIndex);
                        districtDetails.add(districtObject.optString("DistrictCode"));
                        districtDetails.add(districtObject.optString("DistrictName"));
                        // Rows are appended to whatever districtList already holds, and nothing
                        // here clears it first.
                        activity.districtList.add(districtDetails);
                    }
                }
                // This runs even when Districts is absent, so the spinner is still built from the
                // existing list.
                activity.populateDistrictSpinner();
            }
            else if (resCode.equalsIgnoreCase("205"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new SupplierReplacementLoginClickListener(activity));
                dialog.create().show();
            }
            else
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new SupplierReplacementPartialResetClickListener(activity));
                dialog.create().show();
            }
        }
        catch (JSONException e)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            // districtList is left as is, while everything below the district level restarts from
            // the "-1" placeholder.
            activity.mandalList = new ArrayList<>();
            activity.schoolList = new ArrayList<>();
            activity.itemList = new ArrayList<>();
            activity.districtCode = "-1";
            activity.mandalCode = "-1";
            activity.schoolCode = "-1";

            activity.fetchMandals("-1");
            activity.fetchSchools("-1", "-1");
            e.printStackTrace();
        }
    }
}
