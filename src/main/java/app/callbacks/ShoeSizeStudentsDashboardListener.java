/*
 * Dialog button handler for the shoe-size students screen. It opens the supplier dashboard.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class ShoeSizeStudentsDashboardListener implements DialogInterface.OnClickListener {

    public final ShoeSizeStudentsActivity activity;

    public ShoeSizeStudentsDashboardListener(ShoeSizeStudentsActivity shoeSizeStudentsActivity) {
        this.activity = shoeSizeStudentsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // CLEAR_TOP removes any activities above an existing DashboardActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
