/*
 * View click handler on Component_DetailsActivity that opens DashboardActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class OpenDashboardClick implements View.OnClickListener {

    public final Component_DetailsActivity activity;

    public  OpenDashboardClick(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DashboardActivity.class);
        // With CLEAR_TOP, if DashboardActivity is already in the task, every activity above it is
        // finished before it is shown.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
