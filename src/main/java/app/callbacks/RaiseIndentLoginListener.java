/*
 * Dialog button handler that starts LoginActivity from the raise-indent screen with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class RaiseIndentLoginListener implements DialogInterface.OnClickListener {

    public final RaiseIndentActivity activity;

    public RaiseIndentLoginListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and everything
        // above it is closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
