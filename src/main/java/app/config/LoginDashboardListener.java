/*
 * Dialog button handler on the login screen that closes its dialog and opens the dashboard
 * activity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class LoginDashboardListener implements DialogInterface.OnClickListener
{
    public final LoginActivity activity;

    public LoginDashboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Intent i = new Intent(activity, DashboardActivity.class);
        // If a dashboard is already in the task, clear-top finishes the activities above it
        // instead of stacking a second dashboard.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
