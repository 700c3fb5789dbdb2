/*
 * Dialog button handler that closes its dialog and opens ReplacementDashboardActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ReplacementActivity;
import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;

public class OpenReplacementDashboardClick implements DialogInterface.OnClickListener {

    public final ReplacementActivity activity;

    public  OpenReplacementDashboardClick(ReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // No intent flags are set here, unlike the other dashboard handlers, so the back stack is
        // left as it is.
        Intent i = new Intent(activity, ReplacementDashboardActivity.class);
        activity.startActivity(i);
    }

}
