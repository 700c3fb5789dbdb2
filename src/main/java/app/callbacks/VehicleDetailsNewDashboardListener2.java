/*
 * Dialog button handler that opens DashboardActivity from the new vehicle-details screen with
 * FLAG_ACTIVITY_CLEAR_TOP; the dialog itself is not dismissed here.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class VehicleDetailsNewDashboardListener2 implements DialogInterface.OnClickListener {
    public final VehicleDetailsNew activity;

    public VehicleDetailsNewDashboardListener2(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP returns to an existing dashboard in the task and closes what sits above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
