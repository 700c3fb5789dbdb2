/*
 * Volley error callback for the items-feedback request. It hides the activity's progress dialog
 * and then tells the user the call failed, using a dialog that can only be closed with OK. Closing
 * it leaves the user on the same screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.tcs.jvk.R;

public class ItemsFeedbackErrorListener implements Response.ErrorListener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackErrorListener(ItemsFeedbackActivity itemsfeedbackactivity) {
        this.activity = itemsfeedbackactivity;
    }

    // Closes the progress dialog and shows a non-cancelable error dialog.
    @Override
    public void onErrorResponse(VolleyError error) {

        // A null or already-hidden progress dialog is left alone. The activity's progressDialog
        // field is read directly, so it must be the same dialog the request shows.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // The dismiss is skipped while the activity is finishing, because its window may
            // already be going away.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage("Error Occurred.. Try Again..");
        // With cancelable set to false, back and outside taps do nothing, so OK is the only way to
        // close the dialog.
        alertDialogBuilder.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alertDialogBuilder.setPositiveButton("OK", listener);
        alertDialogBuilder.create().show();
    }
}
