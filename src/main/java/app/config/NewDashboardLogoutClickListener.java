/*
 * Dialog button handler on the second dashboard that cancels the dialog and then opens
 * LoginActivity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

public class NewDashboardLogoutClickListener implements DialogInterface.OnClickListener {
    public final NewDashboardSecondActivity activity;
    public NewDashboardLogoutClickListener(NewDashboardSecondActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes the activities stacked above an existing LoginActivity in the task,
        // rather than leaving them on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
