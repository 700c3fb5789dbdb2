/*
 * Error callback for vehicle-details requests. It closes the activity's progress dialog when it is
 * showing and the activity is not finishing, then shows a non-cancelable alert with the app name
 * as title. The alert's OK button only cancels it.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.tcs.jvk.R;

public class VehicleDetailsErrorListener3 implements Response.ErrorListener {
    public final VehicleDetails activity;

    public VehicleDetailsErrorListener3(VehicleDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // Skipped for a finishing activity, whose window may no longer accept dialog changes.
            if(!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        // OK is the only way to close this alert.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
