/*
 * View click handler that starts the dashboard from VehicleDetails with FLAG_ACTIVITY_CLEAR_TOP.
 * An existing dashboard in the task comes forward and the activities above it are closed.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class VehicleDetailsDashboardListener implements View.OnClickListener{

    public final VehicleDetails details;

    public VehicleDetailsDashboardListener(VehicleDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(details, DashboardActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(in);
    }
}
