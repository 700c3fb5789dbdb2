/*
 * Handles the vehicle details submission reply. It closes the progress dialog, reads status and
 * result from the JSON, and reacts to the status. Status 200 shows a success alert whose OK goes
 * to VehicleDetailsDismissListener. Status 203 reports invalid inputs. Status 205 shows a
 * session-expired alert whose OK goes to VehicleDetailsLoginListener2. Any other status shows the
 * result text, and parse errors close the dialog and report a failed submission.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class VehicleDetailsResponseListener2 implements Response.Listener<String>{

    public final VehicleDetails activity;

    public VehicleDetailsResponseListener2(VehicleDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        try {

            // The dialog is closed before parsing, so it is gone whichever branch runs. Dismissal
            // is skipped while the activity is finishing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }

            JSONObject jobj = new JSONObject(response);
            // getString throws when "status" or "result" is missing. The catch then closes
            // the progress dialog and tells the user the submission failed.
            String STATUS_CODE = jobj.getString("status");
            String RESPONSE_DATA = jobj.getString("result");

            // Only the text 200, 203 or 205, in any case, picks a dedicated branch. For example,
            // status "500" falls through to showing result.
            if (STATUS_CODE.equalsIgnoreCase("200")) {

                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage("Data Submitted Successfully").setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsDismissListener(activity)).show();

            } else if (STATUS_CODE.equalsIgnoreCase("203")) {

                activity.showAlert("Invalid/Improper inputs");

            } else if (STATUS_CODE.equalsIgnoreCase("205")) {

                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage("Session Expired. Need to login").setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsLoginListener2(activity)).show();
            } else {
                activity.showAlert(RESPONSE_DATA);
            }
        } catch (Exception e) {

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            e.printStackTrace();
            activity.showAlert("Data submission failed. Please try again");
        }
    }
}
