/*
 * Location updates callback that stores the newest fix of each result in the activity's
 * lastLocation. It then calls the static SubmitInvoiceActivity.updateAccuracy with that activity,
 * so the new location is already set when that call runs.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class SubmitInvoiceLocationCallback extends LocationCallback {
    private final SubmitInvoiceActivity activity;

    public SubmitInvoiceLocationCallback(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        activity.lastLocation = locationResult.getLastLocation();
        String mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        SubmitInvoiceActivity.updateAccuracy(activity);
    }
}
