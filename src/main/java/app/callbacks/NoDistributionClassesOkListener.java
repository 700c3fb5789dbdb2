/*
 * Dialog button listener that takes the user from the no-distribution classes screen back to the
 * supplier dashboard.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class NoDistributionClassesOkListener implements DialogInterface.OnClickListener {
    private final NoDistributionClassesActivity activity;

    public NoDistributionClassesOkListener(NoDistributionClassesActivity noDistributionClassesActivity) {
        this.activity=noDistributionClassesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent mIntent = new Intent(activity, DashboardActivity.class);
        // With CLEAR_TOP, any activities above an existing dashboard in the task are finished, so
        // the dashboard comes to the front.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }
}
