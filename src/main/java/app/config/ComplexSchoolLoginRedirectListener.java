/*
 * Dialog button handler that closes the dialog, then sends the user from the given
 * ComplexSchoolActivity back to the login screen.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ComplexSchoolLoginRedirectListener implements DialogInterface.OnClickListener {

    /**
     * Context used both to build the intent and to start the login activity.
     */
    public final ComplexSchoolActivity activity;

    public ComplexSchoolLoginRedirectListener(ComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the front and
        // finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
