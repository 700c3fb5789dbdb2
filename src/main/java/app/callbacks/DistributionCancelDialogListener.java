/*
 * Dialog button handler whose only effect is to cancel the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;

public class DistributionCancelDialogListener implements DialogInterface.OnClickListener {

    public DistributionCancelDialogListener(DistributionStudentsActivity mInstance) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike dismiss, cancel also fires the dialog's OnCancelListener if one is set.
        dialog.cancel();
    }

}
