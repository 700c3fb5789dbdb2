/*
 * Dialog button handler that closes the dialog and opens LoginActivity from
 * DeviceSelectionActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    public final DeviceSelectionActivity activity;

    public LoginRedirectClickListener(DeviceSelectionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling first closes the dialog, and fires any cancel listener, before navigation
        // begins.
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP returns to an existing LoginActivity in the task, closing every screen above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
