/*
 * Location callback that stores the newest fix from each update on VehicleDetailsNew and then asks
 * that screen to check its accuracy.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class VehicleLocationCallback extends LocationCallback {
    public final VehicleDetailsNew vehicleDetails;

    public VehicleLocationCallback(VehicleDetailsNew vehicleDetails){
        this.vehicleDetails = vehicleDetails;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // getLastLocation is the most recent location in the batch; it overwrites any earlier fix.
        vehicleDetails.lastLocation = locationResult.getLastLocation();
        DateFormat.getTimeInstance().format(new Date());
        vehicleDetails.checkAccuracy(vehicleDetails);
    }
}
