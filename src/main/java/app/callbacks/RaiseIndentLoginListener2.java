/*
 * Dialog button listener on RaiseIndentActivity that opens LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. If a LoginActivity already exists in the task, the activities above it
 * are closed. The listener makes no call on the dialog itself.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class RaiseIndentLoginListener2 implements DialogInterface.OnClickListener {
    public final RaiseIndentActivity activity;

    public RaiseIndentLoginListener2(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent goToLoginScreen = new Intent(activity, LoginActivity.class);
        goToLoginScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(goToLoginScreen);
    }
}
