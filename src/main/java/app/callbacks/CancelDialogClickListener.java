/*
 * Dialog button handler that cancels the dialog it is attached to, whichever button index it is
 * called with.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(NoDistributionStudentsActivity cameraActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
