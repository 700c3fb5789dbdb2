/*
 * Dialog button handler that moves the user from the component details screen to
 * DashboardActivity. The stored activity builds the Intent and starts it.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class ComponentDetailsDashboardListener implements DialogInterface.OnClickListener {
    public final Component_DetailsActivity activity;

    public ComponentDetailsDashboardListener(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP: if DashboardActivity is already in the task, the screens above it are closed
        // rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
