/*
 * Dialog button handler that cancels its dialog and does nothing more. The SubmitInvoiceActivity
 * argument is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

public class SubmitInvoiceCancelListener implements DialogInterface.OnClickListener {

    public SubmitInvoiceCancelListener(SubmitInvoiceActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
