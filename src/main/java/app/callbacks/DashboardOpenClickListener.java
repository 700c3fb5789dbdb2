/*
 * Dialog button handler that moves from VehicleDetailsNew to DashboardActivity;
 * FLAG_ACTIVITY_CLEAR_TOP reuses a dashboard already in the task and closes the screens above it
 * instead of adding another.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DashboardOpenClickListener implements DialogInterface.OnClickListener {

    public final VehicleDetailsNew activity;

    public DashboardOpenClickListener(VehicleDetailsNew activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
