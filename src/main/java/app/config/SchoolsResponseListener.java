/*
 * Parses the school list reply for the complex school screen. On RESPONSE_CODE 200, each
 * SchoolDetails entry becomes a [SCHOOL_ID, SCHOOL_NAME] pair appended to the activity's
 * schoolList. The whole list is then saved through dbHelper under the activity's districtId and
 * mandalId, and the school spinner is filled. Code 205 and other codes show RESPONSE_MESSAGE in a
 * modal alert, each with its own OK handler. Invalid JSON only closes the progress dialog and logs
 * the trace.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolsResponseListener implements Response.Listener
{
    public final ComplexSchoolActivity activity;

    public SchoolsResponseListener(ComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        String jsonString1 = (String) response;
        int schoolIndex;

        try
        {
            JSONObject object = new JSONObject(jsonString1);
            String resCode = object.optString("RESPONSE_CODE");

            if (resCode.equalsIgnoreCase("200"))
            {
                // optJSONArray returns null when SchoolDetails is absent or not an array. The loop
                // is then skipped, but the existing list is still saved and shown.
                JSONArray schoolArray = object.optJSONArray("SchoolDetails");
                if (schoolArray != null)
                {
                    for (schoolIndex = 0; schoolIndex < schoolArray.length(); schoolIndex++)
                    {
                        ArrayList<String> schoolDetails = new ArrayList<>();
                        // getJSONObject throws if an entry is not an object, which jumps to the
                        // catch and abandons the rest. Rows added before the bad entry stay in
                        // schoolList but are not saved.
                        JSONObject schoolObject = schoolArray.getJSONObject(schoolIndex);
                        schoolDetails.add(schoolObject.optString("SCHOOL_ID"));
                        schoolDetails.add(schoolObject.optString("SCHOOL_NAME"));
                        activity.schoolList.add(schoolDetails);
                    }
                }

                // Saving happens before the spinner is filled, so the stored copy holds exactly
                // the rows the spinner will show, including any that schoolList held before this
                // reply.
                activity.dbHelper.saveSchoolDetails(activity.schoolList, activity.districtId, activity.mandalId);

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                activity.populateSchoolSpinner();
            }
            else if (resCode.equalsIgnoreCase("205"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                // The 205 branch and the last branch differ only in the OK handler they attach.
                dialog.setPositiveButton("OK", new ComplexSchoolLoginRedirectListenerB(activity));
                dialog.create().show();
            }
            else
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(object.optString("RESPONSE_MESSAGE"));
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new ComplexSchoolCancelListenerC(activity));
                dialog.create().show();
            }
        }
        catch (JSONException e)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            e.printStackTrace();
        }
    }
}
