/*
 * Volley error callback for the vehicle details request. It hides the progress dialog and, if the
 * activity is still alive, shows a failure dialog that only OK can close.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

public class VehicleDetailsErrorListener implements Response.ErrorListener {
    public final VehicleDetailsNew activity;

    public VehicleDetailsErrorListener(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    // Closes the progress dialog and shows a non-cancelable error dialog.
    @Override
    public void onErrorResponse(VolleyError error) {
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            // The dismiss is skipped while the activity is finishing, because its window may
            // already be going away.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.setPositiveButton("OK", listener);
        // Here the error dialog is also skipped for a finishing activity, so no window is created
        // for a screen that is closing. In that case the failure is not shown.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
