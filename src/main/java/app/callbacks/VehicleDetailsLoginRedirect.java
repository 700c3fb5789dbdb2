/*
 * Dialog button handler for the vehicle-details screen that opens the login screen. Its behavior
 * is the same as the other two login handlers.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class VehicleDetailsLoginRedirect implements DialogInterface.OnClickListener {

    public final VehicleDetailsNew activity;

    public VehicleDetailsLoginRedirect(VehicleDetailsNew vehicleDetailsNew) {
        this.activity = vehicleDetailsNew;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent=new Intent(activity, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
