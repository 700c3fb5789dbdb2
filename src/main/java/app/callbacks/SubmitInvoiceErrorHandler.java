/*
 * Volley error listener for SubmitInvoiceActivity. After a failed submission it closes a showing
 * progress dialog unless the activity is finishing. It then shows an alert titled with the app
 * name and a fixed retry message that only OK can close. The error is not inspected.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.tcs.jvk.R;

public class SubmitInvoiceErrorHandler implements Response.ErrorListener {
    public final SubmitInvoiceActivity activity;

    public SubmitInvoiceErrorHandler(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing())
                activity.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the alert leaves the user on the invoice screen with its current
                // input.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
