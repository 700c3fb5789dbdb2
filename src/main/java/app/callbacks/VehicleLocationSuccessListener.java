/*
 * Success callback for the vehicle screen's location-settings check. It starts location updates
 * and then calls checkAccuracy on the activity.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.google.android.gms.tasks.OnSuccessListener;

public class VehicleLocationSuccessListener implements OnSuccessListener {

    public final VehicleDetailsNew vehicleDetails;

    @Override
    @SuppressLint("MissingPermission")
    public void onSuccess(Object result) {
        // No permission check is made here, so location permission must already be granted.
        // Updates are delivered on the looper of the thread that runs this callback.
        vehicleDetails.locationClient.requestLocationUpdates(vehicleDetails.locationRequest,
                vehicleDetails.locationCallback, Looper.myLooper()
        );
        VehicleDetailsNew.checkAccuracy(vehicleDetails);
    }

    public VehicleLocationSuccessListener(VehicleDetailsNew activity) {
        vehicleDetails = activity;
    }

}
