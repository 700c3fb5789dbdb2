/*
 * Handles a failed vehicle details request by dismissing the progress dialog handed in by the
 * caller and showing a non-cancelable retry alert whose OK button only cancels it.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

public class VehicleDetailsErrorListener4 implements Response.ErrorListener {
    private final VehicleDetailsNew activity;
    /**
     * Owned by the caller, so this listener closes that dialog rather than one stored on the
     * activity.
     */
    private final ProgressDialog progressDialog;

    public VehicleDetailsErrorListener4(VehicleDetailsNew vehicleDetailsNew, ProgressDialog pd) {
        this.activity=vehicleDetailsNew;
        this.progressDialog=pd;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        // Dismissed without a null or visibility check, so the caller must pass a real dialog.
        progressDialog.dismiss();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        alertDialog.setTitle(title);
        alertDialog.setMessage("Error Occurred.. Try Again..");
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
