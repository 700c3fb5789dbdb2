/*
 * Dialog OK handler for device selection. When the activity has a location fix, it copies the
 * coordinates into the activity as strings and asks an installed RD service app for fingerprint
 * device info using request code 1. Without a fix, it shows an alert instead. Both branches end by
 * clearing the activity's lastLocation.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.tcs.jvk.R;

public class DeviceSelectionClickListener implements DialogInterface.OnClickListener {
    public final DeviceSelectionActivity activity;

    public DeviceSelectionClickListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.lastLocation != null) {
            // Stored as decimal text, so a latitude of 17.385 becomes "17.385".
            activity.latitude = String.valueOf(activity.lastLocation.getLatitude());
            activity.longitude = String.valueOf(activity.lastLocation.getLongitude());
            // The progress dialog is closed before another app's screen is launched.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // Ask the installed RD service for the fingerprint device info
            try {
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                // The device info comes back to the activity's result callback under request code
                // 1.
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
                activity.showAlert("Device related application not installed or issue with device");
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage(activity.getString(R.string.geo_coorinates_not_captured))
                    .setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        // Reset in both branches, so another tap takes the no-fix path until lastLocation is set
        // again.
        activity.lastLocation = null;
    }
}
