/*
 * Dialog button listener that opens the system memory-card settings screen through the
 * android.settings.MEMORY_CARD_SETTINGS action. Request code 0 returns the outcome to
 * VehicleDetailsNew's onActivityResult.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class VehicleDetailsMemoryCardListener implements DialogInterface.OnClickListener {
    public final VehicleDetailsNew activity;

    public VehicleDetailsMemoryCardListener(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent2 = new Intent("android.settings.MEMORY_CARD_SETTINGS");
        // If no app handles this action, startActivityForResult throws ActivityNotFoundException.
        activity.startActivityForResult(intent2, 0);
    }
}
