/*
 * Dialog button handler for the complex-school transfer screen; cancel also fires any cancel
 * listener set on the dialog before closing it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;

public class TransferComplexSchoolCancelListener implements DialogInterface.OnClickListener {

    public TransferComplexSchoolCancelListener(TransferComplexSchoolActivity transferComplexSchoolActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
