/*
 * Dialog button handler that cancels the dialog and opens InvoiceCaptureActivity, using the
 * activity held by the given SubmitInvoiceResponseHandler.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

public class InvoiceCaptureRedirectListener implements DialogInterface.OnClickListener {
    public final SubmitInvoiceResponseHandler activity;

    public InvoiceCaptureRedirectListener(SubmitInvoiceResponseHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity.activity, InvoiceCaptureActivity.class);
        // Passes flowtype with the string value "school" as an extra to the screen being started.
        intent.putExtra("flowtype", "school");
        activity.activity.startActivity(intent);
    }
}
