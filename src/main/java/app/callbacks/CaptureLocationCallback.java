/*
 * Receives fused location updates for the capture screen and stores the newest fix on the
 * activity. It then hands control to Capture_Details.waitForAccuracy, so the field must be set
 * before that call.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class CaptureLocationCallback extends LocationCallback {
    private final Capture_Details captureDetails;

    public CaptureLocationCallback(Capture_Details captureDetails) {
        this.captureDetails=captureDetails;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        captureDetails.lastLocation = locationResult.getLastLocation();
        DateFormat df = DateFormat.getTimeInstance();
        String date = df.format(new Date());
        Capture_Details.waitForAccuracy(captureDetails);
    }
}
