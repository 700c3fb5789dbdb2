/*
 * Success callback that ignores its result, starts location updates on the activity's client, and
 * then refreshes the accuracy through the activity's static updateAccuracy.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class SubmitInvoiceLocationListener implements OnSuccessListener {
    public final SubmitInvoiceActivity activity;

    public SubmitInvoiceLocationListener(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

    /**
     * The lint permission warning is suppressed, and this method does no runtime permission check
     * of its own.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(Object result) {
        // Request location updates on the current thread's looper
        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        SubmitInvoiceActivity.updateAccuracy(activity);
    }
}
