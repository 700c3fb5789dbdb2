package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;
import com.tcs.jvk.R;

/**
 * Submission failures of any kind show one fixed message; the error argument is not read.
 */
public class SupplierSubmissionErrorListener implements c.a.b.n.a_2 {
    public final SupplierReplacementSubmission submission;
    public SupplierSubmissionErrorListener(SupplierReplacementSubmission submission) { this.submission = submission; }

    @Override
    public void a(c.a.b.r error) {
        // The guard avoids dismissing an absent or hidden dialog, or one whose activity is
        // finishing.
        if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
            submission.progressDialog.dismiss();
        }
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(submission);
        AlertController.b_2 params = builder.a;
        params.d = submission.getString(R.string.app_name);
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        params.h = (dialog, which) -> dialog.cancel();
        builder.a().show();
    }
}
