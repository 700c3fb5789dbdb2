/*
 * Click handler for a ComplexSchoolActivity dialog: it closes the dialog and opens LoginActivity
 * from the stored activity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ComplexSchoolLoginRedirectListenerB implements DialogInterface.OnClickListener {

    /**
     * Held so onClick has a context for the intent and an activity to start it from.
     */
    public final ComplexSchoolActivity activity;

    public ComplexSchoolLoginRedirectListenerB(ComplexSchoolActivity complexSchoolActivity) {
        this.activity = complexSchoolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, so it is gone before the login screen opens.
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity is reused and the screens
        // stacked on it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
