/*
 * Handles the logout reply for ChangeFYActivity. It parses the JSON and closes the progress
 * dialog. On RESPONSE_CODE 200 it opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, and any other
 * code shows "Logout failed".
 */
package app.callbacks;

import android.content.Intent;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

import org.json.JSONObject;

public class ChangeFYLogoutResponseListener implements Response.Listener<String>{

    public final ChangeFYActivity activity;

    public ChangeFYLogoutResponseListener(ChangeFYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        try {

            JSONObject jObj = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without
            // RESPONSE_CODE counts as a failed logout instead of throwing.
            String responseCode = jObj.optString("RESPONSE_CODE");
            String responseMessage = jObj.optString("RESPONSE_MESSAGE");

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }

            if (responseCode.equalsIgnoreCase("200")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }else {
                activity.showMessage("Logout failed");
            }

        } catch (Exception e) {

            // A parse failure lands here. The dialog is closed and no message is shown to the
            // user.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
        }
    }
}
