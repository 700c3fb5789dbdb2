/*
 * Handles a failed request from the second dashboard screen. It closes the activity's progress
 * dialog when it is up, then shows a fixed retry message under the app name. The alert cannot be
 * cancelled by back press or an outside touch; its OK button only cancels it.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;
import com.tcs.jvk.R;

public class NewDashboardSecondErrorListener implements Response.ErrorListener {

    public final NewDashboardSecondActivity activity;

    public NewDashboardSecondErrorListener(NewDashboardSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Both checks are needed: the dialog must exist and be showing, and the activity must not
        // be finishing, before it is dismissed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.app_name);
        builder.setTitle(title);
        // This text is the same for every kind of failure.
        builder.setMessage("Error Occurred.. Try Again..");

        builder.setCancelable(false);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        builder.setPositiveButton("OK", listener);

        builder.create().show();
    }
}
