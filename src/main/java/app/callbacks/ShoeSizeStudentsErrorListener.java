/*
 * Handles a failed request on the shoe size students screen. It closes the activity's progress
 * dialog when that is still up, then shows a non-cancelable retry alert whose OK button only
 * cancels it.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;
import com.tcs.jvk.R;

public class ShoeSizeStudentsErrorListener implements Response.ErrorListener {
    private final ShoeSizeStudentsActivity activity;

    public ShoeSizeStudentsErrorListener(ShoeSizeStudentsActivity shoeSizeStudentsActivity) {
        this.activity=shoeSizeStudentsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        // Skips the dismiss when there is no dialog, when it is already hidden, or when the
        // activity is finishing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        alertDialog.setTitle(title);
        alertDialog.setMessage("Error Occurred.. Try Again..");
        // Non-cancelable, so only OK closes it.
        alertDialog.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alertDialog.setPositiveButton("OK", okListener);
        alertDialog.create().show();
    }
}
