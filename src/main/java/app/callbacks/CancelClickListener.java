/*
 * Dialog button handler that only cancels the dialog; the constructor argument is ignored and
 * nothing is stored.
 */
package app.callbacks;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(SubmitInvoiceResponseHandler activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
