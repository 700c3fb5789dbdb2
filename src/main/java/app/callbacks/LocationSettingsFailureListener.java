/*
 * Reacts to a failed location-settings check for Capture_Details. After dismissing the activity's
 * progress dialog, it either launches the system's resolution flow, whose outcome returns to the
 * activity under request code 100, or shows an alert when the settings cannot be changed. Any
 * other status code only dismisses the dialog.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationSettingsFailureListener implements OnFailureListener {

    public final Capture_Details activity;

    public LocationSettingsFailureListener(Capture_Details activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // status code of the API exception
        int statusCode = ((ApiException) e).getStatusCode();
        final ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
            progressDialog.dismiss();
        switch (statusCode) {
            case 6: // resolution required
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The user's choice comes back to the activity's activity-result handling with
                    // request code 100.
                    rae.startResolutionForResult(activity, 100);

                } catch (IntentSender.SendIntentException sie) {
                }
                break;
            case 8502: // settings change unavailable
                activity.showAlert("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
        }
    }
}
