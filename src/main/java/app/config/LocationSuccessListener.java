/*
 * Runs once location settings pass: it starts location updates through the screen's client,
 * request and callback, then calls the activity's updateAccuracyStatus.
 */
package app.config;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSuccessListener implements OnSuccessListener {
    public final NewLoadEntryActivity activity;

    public LocationSuccessListener(NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    // Location settings are satisfied: request location updates on the current looper
    @SuppressLint({"MissingPermission"})
    @Override
    public void onSuccess(Object obj) {
        // Looper.myLooper() returns the calling thread's looper. Task listeners run on the main
        // thread, so updates are delivered there.
        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        NewLoadEntryActivity.updateAccuracyStatus(activity);
    }
}
