/*
 * Dialog button listener on VehicleDetails that opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
 * If a LoginActivity is already in the task, the activities above it are closed. The listener
 * makes no call on the dialog itself.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class VehicleDetailsLoginListener2 implements DialogInterface.OnClickListener {
    public final VehicleDetails activity;

    public VehicleDetailsLoginListener2(VehicleDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,int which) {
        Intent goToLoginScreen = new Intent(activity,LoginActivity.class);
        goToLoginScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(goToLoginScreen);
    }
}
