/*
 * Handles the logout reply for the second dashboard. A showing progress dialog is dismissed before
 * parsing starts. RESPONSE_CODE "200" then opens LoginActivity with CLEAR_TOP, while any other
 * code, including a missing one, shows "Logout failed" through the activity's showMessageDialog.
 * Any exception raised while parsing or navigating only repeats the dismissal and shows no
 * message.
 */
package app.config;

import android.content.Intent;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

import org.json.JSONObject;

public class NewDashboardLogoutResponseListener implements Response.Listener {
    public final NewDashboardSecondActivity activity;

    public NewDashboardLogoutResponseListener(NewDashboardSecondActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        // Dismissing before the try guarantees the spinner is gone whichever branch follows.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            String resCode = jsonObject.optString("RESPONSE_CODE");
            jsonObject.optString("RESPONSE_MESSAGE");
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            if (resCode.equalsIgnoreCase("200")) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                activity.showMessageDialog("Logout failed");
            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
