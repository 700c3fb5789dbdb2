/*
 * Dialog button handler that closes the dialog and then finishes NoDistributionClassesActivity,
 * returning the user to the screen below it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;

public class FinishOnCancelClickListener implements DialogInterface.OnClickListener {

    public final NoDistributionClassesActivity activity;

    public FinishOnCancelClickListener(NoDistributionClassesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
