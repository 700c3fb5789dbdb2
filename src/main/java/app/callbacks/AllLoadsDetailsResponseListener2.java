/*
 * Handles a server reply for the all-loads screen. It closes the activity's progress dialog, reads
 * RESPONSE_CODE and RESPONSE_MESSAGE from the JSON body, and shows the message in a non-cancelable
 * alert whose OK handler depends on the code. Codes 200, 203 and 205 each get their own OK
 * listener. Other codes fall back to the activity's showAlert. A parse failure closes the dialog
 * and shows a generic retry alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class AllLoadsDetailsResponseListener2 implements Response.Listener<String>{

    public final AllLoadsDetailsActivity activity;

    public AllLoadsDetailsResponseListener2(AllLoadsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {

            // The dialog is dismissed only while the activity is not finishing, so no window is
            // touched once the activity is closing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }

            JSONObject jobj = new JSONObject(response);
            // getString throws when either key is missing. The catch closes the progress
            // dialog and shows a generic alert.
            String ResponseMessage = jobj.getString("RESPONSE_MESSAGE");
            String STATUS_CODE = jobj.getString("RESPONSE_CODE");


            // Codes are compared as strings, ignoring case. For example, a RESPONSE_CODE of "205"
            // picks the login listener below.
            if (STATUS_CODE.equalsIgnoreCase("200")) {

                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage(ResponseMessage).setCancelable(false)
                        .setPositiveButton("OK", new AllLoadsDetailsDashboardListener(activity)).show();

            } else if (STATUS_CODE.equalsIgnoreCase("203")) {

                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage(ResponseMessage).setCancelable(false)
                        .setPositiveButton("OK", new AllLoadsDetailsDashboardListener2(activity)).show();

            } else if (STATUS_CODE.equalsIgnoreCase("205")) {

                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage(ResponseMessage).setCancelable(false)
                        .setPositiveButton("OK", new AllLoadsDetailsLoginListener(activity)).show();

            } else {
                activity.showAlert(ResponseMessage);
            }


        } catch (Exception e) {

            // Repeating this check does nothing when the dialog was already closed above, because
            // isShowing then returns false.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            e.printStackTrace();
            activity.showAlert("Unable to process the server response. Please try again.");
        }
    }
}
