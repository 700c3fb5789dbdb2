/*
 * OK handler for a submission reply. It dismisses the dialog and starts
 * SupplierReplacementActivity, using the screen held by the given response listener as both
 * context and launcher.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SubmissionSuccessClickListener implements DialogInterface.OnClickListener {
    public final SupplierSubmissionResponseListener submission;
    public SubmissionSuccessClickListener(SupplierSubmissionResponseListener listener) { this.submission = listener; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The screen is reached through the response listener's public submission field.
        Intent intent = new Intent(submission.submission, SupplierReplacementActivity.class);
        submission.submission.startActivity(intent);
    }
}
