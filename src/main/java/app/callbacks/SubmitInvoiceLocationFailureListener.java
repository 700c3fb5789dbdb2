/*
 * Failure callback for the location-settings check on the invoice screen. It closes the progress
 * dialog and then reacts to the status code. A resolvable failure starts the system dialog that
 * lets the user change the settings, and a settings change that cannot be made in-app leads to a
 * message telling the user to fix it in Settings. Any other code only dismisses the dialog.
 */
package app.callbacks;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class SubmitInvoiceLocationFailureListener implements OnFailureListener {

    public final SubmitInvoiceActivity activity;

    @Override
    public void onFailure(Exception e) {
        // The failure must be an ApiException, since the status code is read through this cast.
        int statusCode = ((ApiException) e).getStatusCode();
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
        }
        switch (statusCode) {
            //Resolution required
            case 6:
                try {
                    ResolvableApiException exception = (ResolvableApiException) e;
                    // The settings dialog's outcome returns to the activity's onActivityResult
                    // with request code 100. If the intent cannot be sent, nothing further
                    // happens.
                    exception.startResolutionForResult(activity, 100);
                } catch (IntentSender.SendIntentException sie) {//Ignore the error
                }
                break;
            //Settings change unavailable
            case 8502:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                // The message is shown through the activity's static showDialog helper.
                SubmitInvoiceActivity.showDialog(activity, errorMessage);
                break;
        }
    }

    public SubmitInvoiceLocationFailureListener(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

}
