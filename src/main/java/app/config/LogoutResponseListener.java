/*
 * Handles the logout reply on the new dashboard screen. It parses the JSON string and closes the
 * progress dialog. Code 200 then returns to the login activity. Any other code shows a "Logout
 * Failed" alert whose OK button is handled by NewDashboardDismissListener.
 */
package app.config;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class LogoutResponseListener implements Response.Listener
{
    public final NewDashboardActivity activity;

    public LogoutResponseListener(NewDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        String jsonString1 = (String) response;
        try
        {
            JSONObject object = new JSONObject(jsonString1);
            String resCode = object.optString("RESPONSE_CODE");
            String resMsg = object.optString("RESPONSE_MESSAGE");

            // Dismissed before branching, because both outcomes end the wait.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            if (resCode.equalsIgnoreCase("200"))
            {
                Intent i = new Intent(activity, LoginActivity.class);
                // If a login activity is already in the task, the activities above it, this
                // dashboard included, are finished.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
            }
            else
            {
                // Builds the alert with the framework android.app.AlertDialog, not the AppCompat
                // one, and shows fixed text instead of RESPONSE_MESSAGE.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setCancelable(false)
                        .setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage("Logout Failed")
                        .setNegativeButton("OK", new NewDashboardDismissListener(activity)).show();
            }
        }
        catch (Exception e)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
        }
    }
}
