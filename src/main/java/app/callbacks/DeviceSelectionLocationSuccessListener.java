package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;

import c.c.a.b.h.e_2;
import c.c.a.b.k.f;

/**
 * Success callback of the location settings check. It starts location updates, then shows the
 * accuracy dialog.
 */
public class DeviceSelectionLocationSuccessListener implements f<e_2> {

    public final DeviceSelectionActivity activity;

    public DeviceSelectionLocationSuccessListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void b(e_2 locationSettingsResponse) {

        /* Location settings are satisfied; start receiving location updates. */
        activity.fusedLocationClient.c(activity.locationRequest, activity.locationCallback, Looper.myLooper());

        // Runs after updates are requested, so location results can arrive while this dialog is
        // showing.
        DeviceSelectionActivity.showAccuracyDialog(activity);


    }
}
