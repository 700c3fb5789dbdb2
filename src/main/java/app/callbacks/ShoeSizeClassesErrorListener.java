/*
 * Volley error callback for the shoe-size classes request. It closes the progress dialog and shows
 * an alert that cannot be dismissed by tapping outside it. The request is not retried here.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.tcs.jvk.R;

public class ShoeSizeClassesErrorListener implements Response.ErrorListener {

    public final ShoeSizeClassesActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress dialog is dismissed only if it exists, is showing, and the activity is not
        // finishing.
        if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
            activity.progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        // The OK button only cancels the alert, so the user stays on the classes screen.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public ShoeSizeClassesErrorListener(ShoeSizeClassesActivity activity) {
        this.activity = activity;
    }

}
