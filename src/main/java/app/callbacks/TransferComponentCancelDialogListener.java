/*
 * Dialog button handler whose only effect is to cancel the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;

public class TransferComponentCancelDialogListener implements DialogInterface.OnClickListener {

    public TransferComponentCancelDialogListener(TransferComponentActivity mInstance) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel also fires the dialog's OnCancelListener if one is set, which dismiss does not.
        dialog.cancel();
    }

}
