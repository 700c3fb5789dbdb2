/*
 * Dexter callback for the location permission request on the new-load screen. When permission is
 * granted, it asks the settings client whether the screen's settings request is met and hands the
 * task result to LocationSuccessListener or LocationSettingsFailureListener. When permission is
 * permanently denied, it opens the app's system details page. A plain denial does nothing.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class LocationPermissionListener implements PermissionListener {

    public final NewLoadEntryActivity activity;

    public LocationPermissionListener(NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // Check the location settings, then request updates or resolve the failure
        Task<LocationSettingsResponse> task = activity.settingsClient.checkLocationSettings(activity.settingsRequest);
        // With the activity as the first argument, both listeners are removed when the activity
        // stops, so no result is delivered to a screen that is gone.
        task.addOnSuccessListener(activity, new LocationSuccessListener(activity));
        task.addOnFailureListener(activity, new LocationSettingsFailureListener(activity));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        if (permissionDeniedResponse.isPermanentlyDenied()) {
            Activity context = activity;
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package scheme with the app's own package name selects this app's details page
            // in system settings.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * No rationale is shown; the request is continued so the system dialog appears again.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
