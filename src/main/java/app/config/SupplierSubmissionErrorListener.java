/*
 * Volley error callback for the submission screen. It ignores the error and dismisses a showing
 * progress dialog unless the screen is finishing. It then displays a non-cancelable alert with the
 * app name as title and a generic retry message, whose OK only cancels it.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;
import com.tcs.jvk.R;

public class SupplierSubmissionErrorListener implements Response.ErrorListener {
    public final SupplierReplacementSubmission submission;
    public SupplierSubmissionErrorListener(SupplierReplacementSubmission submission) { this.submission = submission; }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
            submission.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(submission);
        builder.setTitle(submission.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
}
