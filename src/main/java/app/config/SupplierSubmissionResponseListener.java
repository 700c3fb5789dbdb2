/*
 * Handles the reply to a supplier replacement submission. The string is parsed as JSON, and
 * RESPONSE_CODE and RESPONSE_MESSAGE are both read before branching. Each branch first dismisses a
 * showing progress dialog and then shows RESPONSE_MESSAGE in a non-cancelable alert. Only code
 * "200" gets the app-name title and an OK that opens SupplierReplacementActivity through
 * SubmissionSuccessClickListener; "205" and all other codes get an OK that just cancels the alert.
 * Malformed JSON ends in a fixed error alert.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierSubmissionResponseListener implements Response.Listener {
    /**
     * Kept public so the click listeners built from this object can reach the submission screen.
     */
    public final SupplierReplacementSubmission submission;
    public SupplierSubmissionResponseListener(SupplierReplacementSubmission submission) { this.submission = submission; }

    @Override
    public void onResponse(Object response) {
        // The cast is outside the try, so a reply that is not a String is not handled by the catch
        // below.
        String result = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resCode = jsonObject.optString("RESPONSE_CODE");
            // Missing keys read as empty strings, so a reply without RESPONSE_CODE takes the final
            // branch and may show an empty message.
            String resMsg = jsonObject.optString("RESPONSE_MESSAGE");
            if (resCode.equalsIgnoreCase("200")) {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(submission);
                builder.setCancelable(false);
                builder.setTitle(submission.getString(R.string.app_name));
                builder.setMessage(resMsg);
                // Passing this lets the success handler reach the screen through the submission
                // field.
                builder.setPositiveButton("OK", new SubmissionSuccessClickListener(this));
                // show() on the builder creates and displays the dialog in one call, with the same
                // effect as create().show() in the other branches.
                builder.show();
            } else if (resCode.equalsIgnoreCase("205")) {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(submission);
                builder.setMessage(resMsg);
                builder.setCancelable(false);
                // The warning and cancel handlers behave alike, both only cancelling the dialog.
                builder.setPositiveButton("OK", new SubmissionWarningClickListener(this));
                builder.create().show();
            } else {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(submission);
                builder.setMessage(resMsg);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new SubmissionCancelClickListener(this));
                builder.create().show();
            }
        } catch (JSONException e) {
            // Malformed JSON dismisses the progress dialog, logs the trace and shows an alert.
            if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                submission.progressDialog.dismiss();
            }
            e.printStackTrace();
            // The alert is skipped when the screen is already finishing, so no dialog is raised on
            // a closing activity.
            if (!submission.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(submission);
                builder.setMessage("Invalid response from server. Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new SubmissionCancelClickListener(this));
                builder.create().show();
            }
        }
    }
}
