/*
 * Drives the location permission flow for the capture screen through a Dexter single-permission
 * listener. A grant starts a location settings check, and its outcome goes to
 * CaptureLocationListener or LocationSettingsFailureListener. A permanent denial opens the app's
 * system settings page, and any other denial does nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class CapturePermissionListener implements PermissionListener {
    private final Capture_Details captureDetails;

    public CapturePermissionListener(Capture_Details captureDetails) {
        this.captureDetails=captureDetails;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Uses the activity's settings client and prepared settings request, so both must be set
        // up before the permission is requested.
        Task<LocationSettingsResponse> task = captureDetails.apiClient.checkLocationSettings(captureDetails.locationSettingsRequest);
        // Passing the activity first ties each listener to its lifecycle, so neither runs after
        // the activity stops.
        task. addOnSuccessListener(captureDetails, new CaptureLocationListener(captureDetails));
        task.addOnFailureListener(captureDetails , new LocationSettingsFailureListener(captureDetails));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        if (response.isPermanentlyDenied()) {
            // Open this app's system settings page so the permission can be granted manually
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "com.tcs.jvk", null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            captureDetails.startActivity(intent);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Goes straight on to the system prompt without showing any explanation first.
        token.continuePermissionRequest();
    }
}
