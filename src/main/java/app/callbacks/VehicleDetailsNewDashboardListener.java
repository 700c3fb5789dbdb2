/*
 * Dialog button handler that opens the dashboard from VehicleDetailsNew with
 * FLAG_ACTIVITY_CLEAR_TOP, returning to an existing dashboard in the task and closing the
 * activities above it. The which argument is not checked, so any button wired to this handler does
 * the same.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class VehicleDetailsNewDashboardListener implements DialogInterface.OnClickListener{

    public final VehicleDetailsNew details;

    public VehicleDetailsNewDashboardListener(VehicleDetailsNew details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent in = new Intent(details, DashboardActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(in);
    }
}
