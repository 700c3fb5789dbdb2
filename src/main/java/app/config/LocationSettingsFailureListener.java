/*
 * Handles a failed location settings check on the new-load screen. It closes any visible progress
 * dialog and then, depending on the status code, either starts the system resolution dialog or
 * shows a message pointing the user to Settings.
 */
package app.config;

import android.app.ProgressDialog;
import android.content.IntentSender;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationSettingsFailureListener implements OnFailureListener {

    public final NewLoadEntryActivity activity;

    public LocationSettingsFailureListener(NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Assumes every failure is a ApiException; any other exception type throws
        // ClassCastException here.
        int statusCode = ((ApiException) exception).getStatusCode();
        ProgressDialog progressDialog = activity.progressDialog;
        // The dialog is dismissed only if it exists, is showing and the activity is not finishing,
        // so a dialog belonging to a closing window is left alone.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // Codes other than 6 and 8502 get neither a resolution nor a message. The resolution's
        // result returns to the activity with request code 100.
        if (statusCode == 6) {
            // Let the user resolve the settings problem
            try {
                ((ResolvableApiException) exception).startResolutionForResult(activity, 100);
            } catch (IntentSender.SendIntentException ignored) {
            }
        } else if (statusCode == 8502) {
            activity.showMessage("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
        }
    }
}
