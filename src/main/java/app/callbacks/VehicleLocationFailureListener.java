/*
 * Failure callback for the location-settings check on the vehicle details screen. It closes the
 * progress dialog and then either starts the system resolution dialog or shows a message that the
 * settings must be fixed in Settings. Any other status code only dismisses the dialog.
 */
package app.callbacks;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class VehicleLocationFailureListener implements OnFailureListener {

    public final VehicleDetailsNew vehicleDetails;

    @Override
    public void onFailure(Exception e) {
        // The cast requires the task to fail with an ApiException.
        int statusCode = ((ApiException) e).getStatusCode();
        if (vehicleDetails.progressDialog != null) {
            if (vehicleDetails.progressDialog.isShowing() && !vehicleDetails.isFinishing())
                vehicleDetails.progressDialog.dismiss();
        }
        switch (statusCode) {
            //Resolution required
            case 6:
                try {
                    ResolvableApiException exception = (ResolvableApiException) e;
                    // The user's choice comes back to the activity's onActivityResult with request
                    // code 100. A failure to send the intent is ignored and leaves the screen
                    // unchanged.
                    exception.startResolutionForResult(vehicleDetails, 100);
                } catch (IntentSender.SendIntentException sie) {
                    // Ignore the error.
                }
                break;
            //Settings change unavailable
            case 8502:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                // In this case the settings cannot be resolved in-app, so only a message dialog is
                // shown.
                vehicleDetails.showMessageDialog(errorMessage);
                break;
        }
    }

    public VehicleLocationFailureListener(VehicleDetailsNew activity) {
        vehicleDetails = activity;
    }

}
