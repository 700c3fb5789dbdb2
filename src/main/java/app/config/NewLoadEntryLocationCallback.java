/*
 * Location callback that stores each new fix on the load-entry activity and then refreshes its
 * accuracy status.
 */
package app.config;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class NewLoadEntryLocationCallback extends LocationCallback {
    public final NewLoadEntryActivity activity;

    public NewLoadEntryLocationCallback(final NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // getLastLocation is the most recent fix in the delivered batch.
        activity.currentLocation = locationResult.getLastLocation();
        DateFormat.getTimeInstance().format(new Date());

        // Runs after currentLocation is assigned, so the status is computed from the fix just
        // received.
        NewLoadEntryActivity.updateAccuracyStatus(this.activity);
    }
}
