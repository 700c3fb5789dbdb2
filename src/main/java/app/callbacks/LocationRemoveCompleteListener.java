package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

/**
 * Completion callback that does nothing with the finished task or the activity.
 */
public class LocationRemoveCompleteListener implements c.c.a.b.k.d_2<Void> {
    public LocationRemoveCompleteListener(VehicleDetailsNew vehicleDetails) {
    }

    @Override
    public void a(c.c.a.b.k.i<Void> task) {
    }
}
