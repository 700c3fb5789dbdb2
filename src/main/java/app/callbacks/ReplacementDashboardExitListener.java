/*
 * Dialog button handler that cancels its dialog and then finishes the replacement dashboard
 * activity, returning the user to the screen below it in the task.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;

public class ReplacementDashboardExitListener implements DialogInterface.OnClickListener {
    public final ReplacementDashboardActivity activity;

    public ReplacementDashboardExitListener(ReplacementDashboardActivity mAlertActivity) {
        this.activity = mAlertActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before finish so it is not left attached to the closing
        // activity.
        dialog.cancel();
        activity.finish();
    }
}
