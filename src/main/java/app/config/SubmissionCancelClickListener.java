/*
 * Dialog button handler that just cancels its dialog; the listener passed in is ignored.
 */
package app.config;

import android.content.DialogInterface;

public class SubmissionCancelClickListener implements DialogInterface.OnClickListener {
    public SubmissionCancelClickListener(SupplierSubmissionResponseListener listener) { }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
