/*
 * Dialog button handler that closes its dialog and then sends the user from the capture-details
 * screen to LoginActivity, with the stored activity as context.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class CaptureDetailsLoginListener implements DialogInterface.OnClickListener {
    public final Capture_Details activity;

    public CaptureDetailsLoginListener(Capture_Details capturedetails) {
        this.activity = capturedetails;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first so it does not stay attached to the screen that is being
        // left.
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP closes any screens above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
