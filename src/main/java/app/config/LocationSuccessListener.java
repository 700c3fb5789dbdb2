package app.config;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;

public class LocationSuccessListener implements c.c.a.b.k.f {
    public final NewLoadEntryActivity activity;

    public LocationSuccessListener(NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    // Location settings are satisfied: request location updates on the current looper
    @SuppressLint({"MissingPermission"})
    @Override
    public void b(Object obj) {
        // Updates are delivered on this thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        activity.locationClient.c(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        // Accuracy status is refreshed right after updates are requested.
        NewLoadEntryActivity.updateAccuracyStatus(activity);
    }
}
