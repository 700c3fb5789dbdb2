/*
 * Volley error handler for ShoeSizeStudentsActivity. It closes the progress dialog if it is up and
 * shows a fixed "try again" alert that can't be cancelled, where OK only cancels the alert. Every
 * failure shows the same text whatever the VolleyError holds.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;
import com.tcs.jvk.R;

public class ShoeSizeErrorListener implements Response.ErrorListener {

    public final ShoeSizeStudentsActivity activity;

    public ShoeSizeErrorListener(ShoeSizeStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {
            // Skipped when the activity is finishing, so no dialog is dismissed on a closing
            // screen.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        // Only the OK button closes this alert.
        builder.setCancelable(false);
        DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.setPositiveButton("OK", cl);
        builder.create().show();

    }
}
