/*
 * Dialog button handler for the replacement screen. It cancels the dialog and then sends the user
 * to the login screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ReplacementActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ReplacementLoginRedirectListener implements DialogInterface.OnClickListener {

    public final ReplacementActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public ReplacementLoginRedirectListener(ReplacementActivity replacementActivity) {
        this.activity = replacementActivity;
    }
}
