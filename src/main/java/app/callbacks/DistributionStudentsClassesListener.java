/*
 * Dialog button handler that sends the user from the distribution students screen back to
 * DistributionClassesActivity. The stored activity is the Intent's context.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;

public class DistributionStudentsClassesListener implements DialogInterface.OnClickListener {
    public final DistributionStudentsActivity activity;

    public DistributionStudentsClassesListener(DistributionStudentsActivity distributionStudentsActivity) {
        this.activity = distributionStudentsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DistributionClassesActivity.class);
        // CLEAR_TOP: if DistributionClassesActivity is already in the task, the student screen and
        // anything else above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
