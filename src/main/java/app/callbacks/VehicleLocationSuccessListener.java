package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class VehicleLocationSuccessListener implements c.c.a.b.k.f {

    public final VehicleDetailsNew vehicleDetails;

    @Override
    @SuppressLint("MissingPermission")
    public void b(Object result) {
        // Updates arrive on the current thread's looper. SuppressLint only silences the lint
        // check, so the location permission must already be granted.
        vehicleDetails.locationClient.c(vehicleDetails.locationRequest,
                vehicleDetails.locationCallback, Looper.myLooper()
        );
        VehicleDetailsNew.checkAccuracy(vehicleDetails);
    }

    public VehicleLocationSuccessListener(VehicleDetailsNew activity) {
        vehicleDetails = activity;
    }

}
