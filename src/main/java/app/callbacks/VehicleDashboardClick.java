/*
 * Dialog button handler on VehicleDetailsNew that goes back to DashboardActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class VehicleDashboardClick implements DialogInterface.OnClickListener {

    public final VehicleDetailsNew activity;

    public VehicleDashboardClick(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP finishes every activity stacked above an existing DashboardActivity in the
        // task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
