package app.callbacks;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

/**
 * Failure handler for the location-settings check in VehicleDetailsNew. It dismisses the spinner
 * first, then reacts by status code.
 */
public class VehicleLocationFailureListener implements c.c.a.b.k.e_2 {

    public final VehicleDetailsNew vehicleDetails;

    @Override
    public void a(Exception e) {
        // This cast expects the failure to carry a status. Any other exception type throws here.
        int statusCode = ((c.c.a.b.d.l.b_2) e).j.k;
        if (vehicleDetails.progressDialog != null) {
            if (vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                vehicleDetails.progressDialog.dismiss();
        }
        // Codes other than 6 and 8502 get no reaction beyond closing the spinner.
        switch (statusCode) {
            //Resolution required
            case 6:
                try {
                    c.c.a.b.d.l.g exception = (c.c.a.b.d.l.g) e;
                    exception.a(vehicleDetails, 100);
                } catch (IntentSender.SendIntentException sie) {
                    // Ignore the error.
                }
                break;
            //Settings change unavailable
            case 8502:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                vehicleDetails.showMessageDialog(errorMessage);
                break;
        }
    }

    public VehicleLocationFailureListener(VehicleDetailsNew activity) {
        vehicleDetails = activity;
    }

}
