/*
 * Dialog button handler whose onClick is empty, so the button runs no code here. The activity
 * argument is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

public class SubmitInvoiceNoOpListener implements DialogInterface.OnClickListener {

    public SubmitInvoiceNoOpListener(SubmitInvoiceActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
