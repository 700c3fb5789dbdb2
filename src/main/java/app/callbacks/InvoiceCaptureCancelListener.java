/*
 * Dialog button handler that cancels the dialog and then finishes the invoice capture activity, so
 * that screen closes as well.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

public class InvoiceCaptureCancelListener implements DialogInterface.OnClickListener {

    public final InvoiceCaptureActivity details;

    public InvoiceCaptureCancelListener(InvoiceCaptureActivity details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        details.finish();
    }
}
