/*
 * Volley error callback for the replacement dashboard request. It hides the progress dialog and
 * then passes a fixed failure text to the activity.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;

public class ReplacementErrorListener implements Response.ErrorListener {
    public final ReplacementDashboardActivity activity;

    public ReplacementErrorListener(ReplacementDashboardActivity activity) {
        this.activity = activity;
    }

    // Closes the progress dialog and reports the failed request.
    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // The dismiss is skipped while the activity is finishing, because its window may
            // already be going away.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Unlike the error listeners that build their own dialog, this one leaves showing the text
        // to the activity's showMessage.
        activity.showMessage("Error Occurred.. Try Again..");
    }
}
