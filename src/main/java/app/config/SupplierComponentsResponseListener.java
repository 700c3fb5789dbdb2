/*
 * Parses the component list reply for the supplier replacement screen. RESPONSE_CODE 200 appends a
 * [ComponentID, ComponentName] pair for each Components entry to the activity's componentList and
 * fills the component spinner. Code 205 and other codes show RESPONSE_MESSAGE in a modal alert,
 * each with its own OK handler. Invalid JSON clears the district, mandal, school and item lists,
 * sets the district, mandal and school codes to "-1", and requests districts, mandals and schools
 * again for that placeholder.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierComponentsResponseListener implements Response.Listener
{
    public final SupplierReplacementActivity activity;

    public SupplierComponentsResponseListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast expects the String body a StringRequest delivers. A ClassCastException would
        // escape the JSONException catch.
        String jsonString1 = (String) response;
        int componentIndex;

        try
        {
            ArrayList<String> componentDetails = new ArrayList<>();
            JSONObject object = new JSONObject(jsonString1);
            // A missing RESPONSE_CODE reads as an empty string and takes the last branch.
            String resCode = object.optString("RESPONSE_CODE");
            if (resCode.equalsIgnoreCase("200"))
            {
                JSONArray componentsArray = object.optJSONArray("Components");
                if (componentsArray != null)
                {
                    for (componentIndex = 0; componentIndex < componentsArray.length(); componentIndex++)
                    {
                        // Each entry needs its own list because componentList stores the pair by
                        // reference. One shared list would make every row the same growing list.
                        componentDetails = new ArrayList<>();
                        JSONObject schoolObject = componentsArray.getJSONObject(componentIndex);
                        componentDetails.add(schoolObject.optString("ComponentID"));
                        componentDetails.add(schoolObject.optString("ComponentName"));
                        // Rows are appended to whatever componentList already holds, and this
                        // method never clears it.
                        activity.componentList.add(componentDetails);
                    }
                }
                // This runs even when Components is missing, so the spinner is rebuilt from the
                // current list.
                activity.populateComponentSpinner();
            }
            else if (resCode.equalsIgnoreCase("205"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new SupplierReplacementLogoutClickListener(activity));
                dialog.create().show();
            }
            else
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new SupplierReplacementResetClickListener(activity));
                dialog.create().show();
            }
        }
        catch (JSONException e)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            // Unlike the district reply handler, this reset also replaces districtList, so the
            // district, mandal and school levels all restart from "-1".
            activity.districtList = new ArrayList<>();
            activity.mandalList = new ArrayList<>();
            activity.schoolList = new ArrayList<>();
            activity.itemList = new ArrayList<>();
            activity.districtCode = "-1";
            activity.mandalCode = "-1";
            activity.schoolCode = "-1";

            // Each fetch gets "-1" for every parent code, matching the codes reset just above.
            activity.fetchDistricts("-1");
            activity.fetchMandals("-1");
            activity.fetchSchools("-1", "-1");
            e.printStackTrace();
        }
    }
}
