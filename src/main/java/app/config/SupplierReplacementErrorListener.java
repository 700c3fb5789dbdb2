/*
 * Handles a failed Volley request from the supplier replacement screen. It hides the screen's
 * progress dialog, then shows an alert titled with the app name that tells the user to try again.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

//this class is used to handle errors from the server request
public class SupplierReplacementErrorListener implements Response.ErrorListener {
    /**
     * Screen that owns the progress dialog and serves as the alert's context.
     */
    public final SupplierReplacementActivity activity;

    public SupplierReplacementErrorListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed only while it is showing and the activity is not finishing,
        // since a dialog whose window is going away can throw on dismiss.
        if (activity.progressDialog!=null && activity.progressDialog.isShowing() && !activity.isFinishing()){
            activity.progressDialog.dismiss();
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.app_name);
        alert.setTitle(title);
        alert.setMessage("Error Occurred.. Try Again..");
        alert.setCancelable(false);
        // The alert is not cancelable, so this OK button, which only cancels, is the one way to
        // close it.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.create().show();
    }
}
