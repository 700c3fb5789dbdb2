/*
 * Dialog OK handler that dismisses the dialog and starts DashboardActivity, using the activity
 * held by the given SubmitInvoiceResponseHandler as the Context.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DashboardRedirectListener implements DialogInterface.OnClickListener {
    public final SubmitInvoiceResponseHandler activity;

    public DashboardRedirectListener(SubmitInvoiceResponseHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // No intent flags are set here, unlike the dashboard handlers that use
        // FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(activity.activity, DashboardActivity.class);
        activity.activity.startActivity(intent);
    }
}
