/*
 * View click handler that opens DashboardActivity from the new vehicle-details screen with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class VehicleDetailsNewDashboardClick implements View.OnClickListener {
    public final VehicleDetailsNew activity;

    public VehicleDetailsNewDashboardClick(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // If DashboardActivity is already in the task, CLEAR_TOP closes the screens above it
        // instead of adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
