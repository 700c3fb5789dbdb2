/*
 * Volley error callback for the transfer component request. It hides the activity's progress
 * dialog and then reports the failure in a dialog that the user must close with OK, staying on the
 * same screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;
import com.tcs.jvk.R;

public class TransferComponentErrorListener implements Response.ErrorListener {
    public final TransferComponentActivity activity;

    public TransferComponentErrorListener(TransferComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null or already-hidden progress dialog is skipped.
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            // The dismiss is skipped while the activity is finishing, because its window may
            // already be going away.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Non-cancelable dialog with the app name, the error text and an OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes this dialog. No request is retried and no screen change
                // happens.
                dialog.cancel();
            }
        };
        builder.setPositiveButton("OK", listener);
        builder.create().show();
    }
}
