/*
 * Volley error callback for the all-loads screen: it closes the activity's progress dialog if one
 * is still showing, then shows a non-cancelable alert whose OK button only cancels the alert.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.tcs.jvk.R;

public class AllLoadsErrorListener implements Response.ErrorListener {
    private final AllLoadsDetailsActivity activity;

    public AllLoadsErrorListener(AllLoadsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed only while the activity is not finishing, so a screen already
        // closing is left alone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()
                && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // The VolleyError is not inspected, so every failure shows the same message.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
        mDialog.setTitle(activity.getString(R.string.app_name))
                .setMessage("Error Occurred.. Try Again..")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
        mDialog.create().show();
    }
}
