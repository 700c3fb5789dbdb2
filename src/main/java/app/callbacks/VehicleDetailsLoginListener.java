/*
 * Dialog button handler that closes its dialog and sends the user from the vehicle details screen
 * to LoginActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class VehicleDetailsLoginListener implements DialogInterface.OnClickListener {
    public final VehicleDetailsNew activity;

    public VehicleDetailsLoginListener(VehicleDetailsNew vehicleDetailsNewActivity) {
        this.activity = vehicleDetailsNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first so it does not stay attached to the screen being left.
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP closes any screens above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
