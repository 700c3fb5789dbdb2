package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.tcs.jvk.R;

public class GeoCaptureDialogClick implements DialogInterface.OnClickListener {

    public final Capture_Details activity;

    public GeoCaptureDialogClick(Capture_Details activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without a fix, nothing is saved and the camera is not launched. Only a notice is shown.
        if (activity.lastLocation != null) {
            activity.savedValue10 = String.valueOf(activity.lastLocation.getLatitude());
            activity.savedValue11 = String.valueOf(activity.lastLocation.getLongitude());
            activity.savedValue12 = String.valueOf(activity.lastLocation.getAccuracy());
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }

            // Set before launchCamera so the slot is already chosen when the camera flow starts.
            activity.captureSlot = "second";
            activity.launchCamera();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setCancelable(false);
            alert.setTitle(R.string.app_name);
            alert.setMessage(activity.getString(R.string.geo_coorinates_not_captured));
            alert.setNegativeButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
        // Cleared on both paths, so the next click needs lastLocation to be set again.
        activity.lastLocation = null;
    }
}
