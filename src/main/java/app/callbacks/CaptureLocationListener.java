/*
 * Runs once the location-settings check succeeds. It starts updates on the activity's
 * locationClient with its locationRequest and locationCallback, then hands control to
 * Capture_Details.waitForAccuracy.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class CaptureLocationListener implements OnSuccessListener<LocationSettingsResponse> {

    public final Capture_Details activity;

    public CaptureLocationListener(Capture_Details activity) {
        this.activity = activity;
    }

    /**
     * Lint's permission check is suppressed, so the location permission must already be granted or
     * requestLocationUpdates fails.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Location settings are satisfied, so start receiving location updates
        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        Capture_Details.waitForAccuracy(activity);
    }
}
