/*
 * Dialog button handler that opens DashboardActivity from the submission screen with CLEAR_TOP, so
 * screens above an existing dashboard in the task are finished.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;

public class SupplierReplacementDashboardClickListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementSubmission activity;
    public SupplierReplacementDashboardClickListener(SupplierReplacementSubmission activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is neither cancelled nor dismissed here before the new screen starts.
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
