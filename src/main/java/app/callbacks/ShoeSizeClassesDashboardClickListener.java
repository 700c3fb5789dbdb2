package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

/**
 * Dialog button handler that sends the user from the shoe-size classes screen to the dashboard.
 */
public class ShoeSizeClassesDashboardClickListener implements DialogInterface.OnClickListener {
    public final ShoeSizeClassesActivity activity;

    public ShoeSizeClassesDashboardClickListener(ShoeSizeClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent in = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP reuses a dashboard already in the task and finishes every activity above it,
        // including this screen.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);
    }
}
