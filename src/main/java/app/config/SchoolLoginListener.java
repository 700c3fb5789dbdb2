/*
 * Dialog button handler on the complex school screen that cancels its dialog and opens the login
 * activity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class SchoolLoginListener implements DialogInterface.OnClickListener
{
    public final ComplexSchoolActivity activity;

    public SchoolLoginListener(ComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // If a login activity already exists in the task, the activities above it are finished
        // rather than stacking a new login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
