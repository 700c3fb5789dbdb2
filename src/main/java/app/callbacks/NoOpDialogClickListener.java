/*
 * Dialog button handler whose onClick takes no action, whichever button or dialog triggers it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(VehicleDetailsNew vehicleDetails) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
