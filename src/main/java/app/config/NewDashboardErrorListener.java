/*
 * Volley error callback for the second dashboard screen. It does not inspect the error and
 * dismisses the progress dialog when it exists, is showing and the activity is not finishing.
 * Afterwards it shows a non-cancelable alert titled with the app name and a generic retry message,
 * closed by OK.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;
import com.tcs.jvk.R;

public class NewDashboardErrorListener implements Response.ErrorListener {
    public final NewDashboardSecondActivity activity;
    public NewDashboardErrorListener(NewDashboardSecondActivity activity) { this.activity = activity; }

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
