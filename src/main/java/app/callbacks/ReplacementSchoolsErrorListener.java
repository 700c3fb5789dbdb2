/*
 * Volley error callback for the replacement schools screen. It closes the activity's progress
 * dialog when it is showing and the activity is not finishing, then reports one generic error
 * through the activity's showAlert.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.ReplacementSchoolsActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReplacementSchoolsErrorListener implements Response.ErrorListener {
    private final ReplacementSchoolsActivity activity;

    public ReplacementSchoolsErrorListener(ReplacementSchoolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();
        activity.showAlert("Error Occurred.. Try Again..");
    }
}
