/*
 * Dialog button handler that closes the dialog and returns the user from the preview quantity
 * screen to the login screen.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

public class PreviewQuantityLoginRedirectListener implements DialogInterface.OnClickListener {

    /**
     * Gives onClick the context for the intent and the activity to start it from.
     */
    public final PreviewQuantityActivity activity;

    public PreviewQuantityLoginRedirectListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginActivity in the task and finishes the
        // screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
