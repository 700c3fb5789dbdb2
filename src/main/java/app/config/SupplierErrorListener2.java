/*
 * Handles a failed network request from the supplier replacement screen. It closes the activity's
 * progress dialog if it is still showing, then shows a non-cancelable alert asking the user to
 * retry. The VolleyError is not examined, so every failure produces the same message.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

public class SupplierErrorListener2 implements Response.ErrorListener
{
    public final SupplierReplacementActivity activity;

    public SupplierErrorListener2(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Guards against a dialog that was never created, one already closed, and dismissal while
        // the activity is finishing.
        if (activity.progressDialog!=null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.app_name));
        dialog.setMessage("Error Occurred.. Try Again..");
        // Back and outside taps are blocked. OK only cancels the alert, leaving the replacement
        // screen and its selections in place.
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        dialog.create().show();
    }
}
