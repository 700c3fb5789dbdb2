/*
 * Dialog button handler whose click only cancels the dialog that fired it, so the current screen
 * stays open.
 */
package app.callbacks;

import android.content.DialogInterface;

public class CancelListenerTwo implements DialogInterface.OnClickListener {
    public CancelListenerTwo(ShoeSizeStudentsResponseListener shoeSizeStudentsResponseListener) {
        //empty
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
