/*
 * Volley error callback for DistributionStudentsActivity. It closes the progress dialog if that is
 * still showing. It then shows a non-cancelable alert with a generic retry message, whose OK
 * button only cancels the alert. The VolleyError passed in is never examined.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;
import com.tcs.jvk.R;

public class DistributionStudentsErrorListener implements Response.ErrorListener {
    public final DistributionStudentsActivity activity;
    public DistributionStudentsErrorListener(DistributionStudentsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The isFinishing test keeps the dismiss from running against a dialog whose activity
        // window is already being torn down.
        if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Error Occurred.. Try Again..")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }
}
