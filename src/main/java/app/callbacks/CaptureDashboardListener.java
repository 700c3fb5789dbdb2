/*
 * Dialog button handler that sends the user from the capture screen to the dashboard. Any button
 * it is attached to does this. The stored activity is both the intent's context and the caller of
 * startActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class CaptureDashboardListener implements DialogInterface.OnClickListener {

    public final Capture_Details details;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(details, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(intent);
    }

    public CaptureDashboardListener(Capture_Details activity) {
        details = activity;
    }

}
