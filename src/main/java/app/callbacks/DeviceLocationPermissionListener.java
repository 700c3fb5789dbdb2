/*
 * Handles the result of a single runtime permission request made through Dexter for
 * DeviceSelectionActivity. A grant starts a location settings check using the settings client and
 * settings request held by the activity, and hands the resulting Task to a success listener and a
 * failure listener. A permanent denial sends the user to the system app-details screen, while an
 * ordinary denial does nothing. When a rationale is due, the request simply continues without one.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class DeviceLocationPermissionListener implements PermissionListener {
    public final DeviceSelectionActivity activity;

    public DeviceLocationPermissionListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        DeviceSelectionActivity activity = this.activity;
        Task<LocationSettingsResponse> task = activity.locationHelper.checkLocationSettings(activity.locationSettingsRequest);
        // Passing the activity as the first argument ties both listeners to its lifecycle, so the
        // Task drops them once the activity stops.
        task.addOnSuccessListener(activity, new DeviceSelectionLocationSuccessListener(activity));
        task.addOnFailureListener(activity, new DeviceSelectionLocationFailureListener(activity));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        if (response.isPermanentlyDenied()) {
            // Open the app's system settings page so the permission can be granted manually
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", "com.tcs.jvk", null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
