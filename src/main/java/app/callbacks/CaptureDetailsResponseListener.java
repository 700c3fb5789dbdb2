/*
 * Handles the server reply to a capture-details submission: it parses the JSON text, branches on
 * RESPONSE_CODE, and for 200 marks the load's vehicle row with flag "U" in the local database
 * before telling the user. Each branch, and the catch, closes the activity's progress dialog
 * before showing anything. Each alert's OK button hands off to a separate listener, while unknown
 * codes and failures go through the activity's showAlert. It reads the activity's dbHelper, loadNo
 * and progressDialog fields, and a null among the first two ends in the catch path.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class CaptureDetailsResponseListener implements Response.Listener {
    public final Capture_Details activity;

    public CaptureDetailsResponseListener(Capture_Details activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        try {
            // Volley hands over a plain Object; for a StringRequest this is the body text, so
            // toString yields the JSON to parse.
            JSONObject responseObject = new JSONObject(response.toString());
            // getString throws if either key is missing; the catch then closes the progress
            // dialog and shows a generic alert.
            String responseCode = responseObject.getString("RESPONSE_CODE");
            String responseMessage = responseObject.getString("RESPONSE_MESSAGE");
            // Codes 200, 203 and 205 each get their own handling; any other value shows the
            // server's message.
            if (responseCode.equalsIgnoreCase("200")) {
                // The helper is opened before updateVehicleFlag is called on it, so the local
                // write happens only after the server accepted the capture.
                activity.dbHelper.open();
                String result = activity.dbHelper.updateVehicleFlag(activity.loadNo, "U");
                // Only the exact string SUCCESS counts as a completed write; any other result
                // takes the "Data not updated in Database" branch.
                if (result.equals("SUCCESS")) {
                    // Dismiss only a dialog that exists, is showing, and belongs to an activity
                    // that is not finishing.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        if(!activity.isFinishing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // OK goes to DashboardOrReloginListener, which also receives the parsed
                    // response object.
                    builder.setTitle(activity.getString(R.string.app_name)).setMessage(responseMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DashboardOrReloginListener(activity, responseObject)).show();
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        if(!activity.isFinishing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The server accepted the data but the local flag was not written; the message
                    // is fixed text, and CaptureDashboardListener handles OK.
                    builder.setTitle(activity.getString(R.string.app_name)).setMessage("Data not updated in Database")
                            .setCancelable(false)
                            .setPositiveButton("OK", new CaptureDashboardListener(activity)).show();
                }
            } else if (responseCode.equalsIgnoreCase("203")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if(!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Code 203 shows the server's message, and CaptureDetailsLoginClickListener
                // handles OK.
                builder.setTitle(activity.getString(R.string.app_name))
                        .setMessage(responseMessage).setCancelable(false)
                        .setPositiveButton("OK", new CaptureDetailsLoginClickListener(activity)).show();
            } else if (responseCode.equalsIgnoreCase("205")){
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if(!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Code 205 follows the same pattern, with CaptureLoginListener as the OK handler.
                builder.setTitle(activity.getString(R.string.app_name))
                        .setMessage(responseMessage).setCancelable(false)
                        .setPositiveButton("OK", new CaptureLoginListener(activity)).show();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if(!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                // Any other code, for example "500", shows RESPONSE_MESSAGE through the activity's
                // own alert helper.
                activity.showAlert(responseMessage);
            }
        } catch (Exception e) {
            // Reached on malformed JSON, a missing key, or a failure in the database calls; the
            // dialog is still closed so the screen is not left blocked.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if(!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            e.printStackTrace();
            activity.showAlert("Invalid response from server. Please try again.");
        }
    }
}
