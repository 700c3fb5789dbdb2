package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every code dismisses the progress dialog and shows RESPONSE_MESSAGE; the OK listener depends on
 * the code.
 */
public class SupplierSubmissionResponseListener implements c.a.b.n.b_2 {
    public final SupplierReplacementSubmission submission;
    public SupplierSubmissionResponseListener(SupplierReplacementSubmission submission) { this.submission = submission; }

    @Override
    public void a(Object response) {
        String result = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resCode = jsonObject.optString("RESPONSE_CODE");
            String resMsg = jsonObject.optString("RESPONSE_MESSAGE");
            // Only 200 leads on, via SubmissionSuccessClickListener, back to
            // SupplierReplacementActivity. Code 205 and other codes only cancel the dialog.
            if (resCode.equalsIgnoreCase("200")) {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(submission);
                // builder.a is the same object as params below, so this matches the setting in the
                // other branches.
                builder.a.k = false;
                AlertController.b_2 params = builder.a;
                params.d = submission.getString(R.string.app_name);
                params.f = resMsg;
                params.g = "OK";
                // This listener is passed in so the click handler can reach its submission
                // activity.
                params.h = new SubmissionSuccessClickListener(this);
                builder.e();
            } else if (resCode.equalsIgnoreCase("205")) {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(submission);
                AlertController.b_2 params = builder.a;
                params.f = resMsg;
                params.k = false;
                params.g = "OK";
                params.h = new SubmissionWarningClickListener(this);
                builder.a().show();
            } else {
                if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                    submission.progressDialog.dismiss();
                }
                b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(submission);
                AlertController.b_2 params = builder.a;
                params.f = resMsg;
                params.k = false;
                params.g = "OK";
                params.h = new SubmissionCancelClickListener(this);
                builder.a().show();
            }
        } catch (JSONException e) {
            // Malformed JSON dismisses the progress dialog and logs the trace, with no alert
            // shown.
            if (submission.progressDialog != null && submission.progressDialog.isShowing() && !submission.isFinishing()) {
                submission.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
