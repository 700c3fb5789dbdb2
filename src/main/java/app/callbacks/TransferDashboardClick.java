/*
 * Dialog button handler on TransferComplexSchoolActivity that returns to DashboardActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class TransferDashboardClick implements DialogInterface.OnClickListener {

    public final TransferComplexSchoolActivity activity;

    public TransferDashboardClick(TransferComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, DashboardActivity.class);
        // If DashboardActivity is already in the task, CLEAR_TOP finishes the screens above it,
        // this one included.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
