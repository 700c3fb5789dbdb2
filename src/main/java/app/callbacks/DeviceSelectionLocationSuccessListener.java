/*
 * Runs once the location settings check succeeds. It starts fused location updates on the
 * activity's client, using the activity's request and callback, and then shows the activity's
 * accuracy dialog.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class DeviceSelectionLocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    public final DeviceSelectionActivity activity;

    public DeviceSelectionLocationSuccessListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

        /* Location settings are satisfied; start receiving location updates. */
        activity.fusedLocationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());

        // The dialog is shown right after the update request is issued, without waiting for a
        // first location.
        DeviceSelectionActivity.showAccuracyDialog(activity);


    }
}
