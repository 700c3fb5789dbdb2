/*
 * Fused location callback for DeviceSelectionActivity. For each result batch it stores the newest
 * fix in activity.lastLocation, then calls the activity's static showAccuracyDialog. That order
 * means the dialog step runs with the new fix already in place.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class LocationUpdateCallback extends LocationCallback {
    public final DeviceSelectionActivity activity;

    public LocationUpdateCallback(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        activity.lastLocation = locationResult.getLastLocation();
        DateFormat.getTimeInstance().format(new Date());
        DeviceSelectionActivity.showAccuracyDialog(activity);
    }
}
