/*
 * Volley error handler for the supplier replacement requests. It closes the progress dialog if it
 * is still visible and shows a generic failure message without inspecting the error.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

public class SupplierErrorListener implements Response.ErrorListener {
    public final SupplierReplacementActivity activity;

    public SupplierErrorListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    // Shows a non-cancelable error dialog with an OK button
    @Override
    public void onErrorResponse(VolleyError error) {
        // All three checks guard a real case: the dialog may not exist yet, may already be closed,
        // or the activity may be finishing, in which case dismissing can fail because its window
        // is gone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage("Error Occurred.. Try Again..");
        alertDialogBuilder.setCancelable(false);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.cancel();
        alertDialogBuilder.setPositiveButton("OK", cancelListener);
        alertDialogBuilder.create().show();
    }
}
