/*
 * Dialog button listener that takes the user from the distribution classes screen back to the
 * supplier dashboard.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DistributionClassesOkListener implements DialogInterface.OnClickListener {
    private final DistributionClassesActivity activity;

    public DistributionClassesOkListener(DistributionClassesActivity distributionClassesActivity) {
        this.activity=distributionClassesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent mIntent = new Intent(activity, DashboardActivity.class);
        // With CLEAR_TOP, if a dashboard is already in the task, the activities above it are
        // finished and the dashboard comes to the front.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }
}
