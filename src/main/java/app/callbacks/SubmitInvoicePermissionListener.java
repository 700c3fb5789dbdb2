/*
 * Dexter callback for the location permission on the invoice screen. Once the permission is
 * granted, it checks the device's location settings. The result goes to
 * SubmitInvoiceLocationListener on success and SubmitInvoiceLocationFailureListener on failure. A
 * permanent denial opens the app's system settings page, while an ordinary denial does nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class SubmitInvoicePermissionListener implements PermissionListener {

    public final SubmitInvoiceActivity activity;

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Begin by checking if the device has the necessary location settings.
        Task<LocationSettingsResponse> task = activity.settingsClient.checkLocationSettings(activity.locationSettingsRequest);
        // Both listeners are registered with the activity, so the Task API drops them when the
        // activity stops.
        task.addOnSuccessListener(activity, new SubmitInvoiceLocationListener(activity));
        task.addOnFailureListener(activity, new SubmitInvoiceLocationFailureListener(activity));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        //Open settings
        if (response.isPermanentlyDenied()) {
            // The settings screen is only opened for a permanent denial, because the system will
            // no longer show the prompt. A package: URI built from the app's package name points
            // it at this app's details page.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * No rationale is shown; the request is continued so the system dialog appears again.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public SubmitInvoicePermissionListener(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

}
