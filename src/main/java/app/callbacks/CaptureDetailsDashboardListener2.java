/*
 * View click handler that opens the dashboard from the capture-details screen with
 * FLAG_ACTIVITY_CLEAR_TOP. An existing dashboard instance in the task is brought forward and the
 * activities above it are closed.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class CaptureDetailsDashboardListener2 implements View.OnClickListener{

    public final Capture_Details details;

    public CaptureDetailsDashboardListener2(Capture_Details details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(details, DashboardActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(in);
    }
}
