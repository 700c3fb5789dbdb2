/*
 * Dialog button handler that takes the user from an AllLoadsDetailsActivity to
 * NewDashboardActivity. The stored activity serves as the Context for both building and starting
 * the intent.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

public class AllLoadsDetailsDashboardListener implements DialogInterface.OnClickListener {
    public final AllLoadsDetailsActivity activity;
    public AllLoadsDetailsDashboardListener(AllLoadsDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intentNext = new Intent(activity, NewDashboardActivity.class);
        // If the dashboard is already in the task's back stack, CLEAR_TOP closes the activities
        // above it instead of stacking another copy.
        intentNext.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intentNext);
    }
}
