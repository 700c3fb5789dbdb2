/*
 * Dialog button handler for the complex-school transfer screen; dismiss closes the dialog without
 * firing any cancel listener set on it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;

public class TransferComplexSchoolDismissListener implements DialogInterface.OnClickListener {

    public TransferComplexSchoolDismissListener(TransferComplexSchoolActivity transferComplexSchoolActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
