/*
 * Volley error callback for the complex-school screen. It ignores the error details and dismisses
 * a showing progress dialog unless the activity is finishing. It then shows a non-cancelable alert
 * titled with the app name, whose OK button only closes it.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.tcs.jvk.R;

public class ComplexSchoolErrorListener2 implements Response.ErrorListener {
    public final ComplexSchoolActivity activity;
    public ComplexSchoolErrorListener2(ComplexSchoolActivity activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
}
