/*
 * Handles the dashboard's logout reply. It parses the JSON text, closes the activity's progress
 * dialog and, on code "200", returns to the login screen; any other code, or a reply that is not
 * valid JSON, shows a non-cancelable "Logout failed" alert.
 */
package app.config;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class DashboardLogoutResponseListener implements Response.Listener {
    public final DashboardActivity activity;

    public DashboardLogoutResponseListener(final DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // Expects the String body that a StringRequest delivers; this cast sits outside the try
        // block.
        String response = (String) o;
        String RESPONSE_CODE = "";
        String RESPONSE_MESSAGE = "";

        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(response);
            // optString yields "" for a missing key, so a reply without RESPONSE_CODE takes the
            // failure branch rather than throwing.
            RESPONSE_CODE = jsonObject.optString("RESPONSE_CODE");
            RESPONSE_MESSAGE = jsonObject.optString("RESPONSE_MESSAGE");

            // The progress dialog is closed before either outcome is shown, and only while the
            // activity is not finishing.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                if (!this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
            }

            // Compared as text, so {"RESPONSE_CODE":"200"} leads to the login screen, while a
            // missing or different code leads to the failure alert.
            if (RESPONSE_CODE.equalsIgnoreCase("200")) {
                Intent intent = new Intent(this.activity, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above
                // it are removed instead of stacking a new login screen on the dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
            } else {
                new AlertDialog.Builder(this.activity)
                        .setCancelable(false)
                        .setTitle(this.activity.getResources().getString(R.string.app_name))
                        .setMessage("Logout failed")
                        .setNegativeButton("OK", new DashboardDismissListener(this.activity))
                        .show();
            }
        } catch (Exception exception) {
            // A response that is not valid JSON dismisses the progress dialog and shows the logout
            // failure message.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                if (!this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
            }
            new AlertDialog.Builder(this.activity)
                    .setCancelable(false)
                    .setTitle(this.activity.getResources().getString(R.string.app_name))
                    .setMessage("Logout failed")
                    .setNegativeButton("OK", new DashboardDismissListener(this.activity))
                    .show();
        }
    }
}
