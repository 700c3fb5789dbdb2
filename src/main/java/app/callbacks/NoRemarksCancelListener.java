/*
 * Dialog button handler for the no-distribution remarks screen whose click only cancels the
 * dialog, so the screen stays where it is.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.NoDistributionRemarksActivity;

public class NoRemarksCancelListener implements DialogInterface.OnClickListener {
    public NoRemarksCancelListener(NoDistributionRemarksActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
