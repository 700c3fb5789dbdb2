/*
 * Dialog button listener that cancels the dialog and then finishes the InvoiceCaptureActivity it
 * was built with, so that screen closes.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

public class InvoiceCaptureCancelListener2 implements DialogInterface.OnClickListener {
    public final InvoiceCaptureActivity activity;

    public InvoiceCaptureCancelListener2(InvoiceCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
    }
}
