/*
 * Dialog button handler that opens the dashboard from the raise-indent screen with
 * FLAG_ACTIVITY_CLEAR_TOP. This brings an existing dashboard forward and closes the activities
 * above it in the task.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class RaiseIndentDashboardListener implements DialogInterface.OnClickListener{

    public final RaiseIndentActivity details;

    public RaiseIndentDashboardListener(RaiseIndentActivity details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent in = new Intent(details, DashboardActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(in);
    }
}
