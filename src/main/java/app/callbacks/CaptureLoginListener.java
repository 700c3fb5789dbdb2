/*
 * Dialog button handler that sends the user from the capture screen back to the login screen.
 * CLEAR_TOP finishes any activities above an existing login instance in the task.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class CaptureLoginListener implements DialogInterface.OnClickListener {

    public final Capture_Details details;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(details, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(intent);
    }

    public CaptureLoginListener(Capture_Details activity) {
        details = activity;
    }

}
