package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

public class VehicleLocationCallback extends c.c.a.b.h.b_2 {
    public final VehicleDetailsNew vehicleDetails;

    public VehicleLocationCallback(VehicleDetailsNew vehicleDetails){
        this.vehicleDetails = vehicleDetails;
    }

    /**
     * Each result replaces lastLocation, which the submit listener needs and clears after use.
     * checkAccuracy then runs on the new fix.
     */
    @Override
    public void a(LocationResult locationResult) {
        vehicleDetails.lastLocation = locationResult.x();
        DateFormat.getTimeInstance().format(new Date());
        vehicleDetails.checkAccuracy(vehicleDetails);
    }
}
