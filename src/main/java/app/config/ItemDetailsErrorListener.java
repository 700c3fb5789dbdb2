/*
 * Volley error handler for the item-details request: it closes the screen's progress dialog and
 * shows a generic failure message, whatever the error was.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;
import com.tcs.jvk.R;

public class ItemDetailsErrorListener implements Response.ErrorListener {
    public final ItemDetailsActivity activity;

    public ItemDetailsErrorListener(ItemDetailsActivity activity) {
        this.activity = activity;
    }

    // Shows a non-cancelable error dialog with an OK button
    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed with no null or showing check, so progressDialog must already
        // exist when the request fails, or this line throws before the alert appears.
        activity.progressDialog.dismiss();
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
