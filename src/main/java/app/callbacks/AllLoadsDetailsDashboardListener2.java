/*
 * Dialog button handler that takes the user from the all-loads details screen to
 * NewDashboardActivity. The activity given at construction is both the Intent's context and the
 * one that starts the next screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

public class AllLoadsDetailsDashboardListener2 implements DialogInterface.OnClickListener {
    public final AllLoadsDetailsActivity activity;

    public AllLoadsDetailsDashboardListener2(AllLoadsDetailsActivity allLoadsDetailsActivity) {
        this.activity = allLoadsDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NewDashboardActivity.class);
        // CLEAR_TOP: if NewDashboardActivity is already in the task, the activities above it are
        // closed instead of stacking another screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
