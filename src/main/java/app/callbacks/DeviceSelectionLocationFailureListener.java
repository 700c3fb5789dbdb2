package app.callbacks;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class DeviceSelectionLocationFailureListener implements OnFailureListener {


    public final DeviceSelectionActivity activity;

    public DeviceSelectionLocationFailureListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Exception e) {
        // Precondition: the failure must be an ApiException. Any other type throws here, before the progress
        // dialog is closed.
        int statusCode = ((ApiException) e).getStatusCode();

        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Status codes other than 6 and 8502 only close the progress dialog and show nothing more.
        switch (statusCode) {
            // resolution required
            case 6:
                // If sending the resolution intent fails, the exception is swallowed and the user
                // sees nothing.
                try {
                    // Let the user resolve the problem; 100 is the request code
                    ResolvableApiException rae = (ResolvableApiException) e;
                    rae.startResolutionForResult(activity, 100);
                } catch (IntentSender.SendIntentException sie) {
                }
                break;
            // settings change unavailable
            case 8502:
                activity.showAlert("Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.");
        }
    }
}
