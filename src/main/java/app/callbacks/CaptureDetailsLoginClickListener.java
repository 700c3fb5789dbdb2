/*
 * Dialog button handler that returns the user from the capture-details screen to the login screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class CaptureDetailsLoginClickListener implements DialogInterface.OnClickListener {
    public final Capture_Details details;

    public CaptureDetailsLoginClickListener(Capture_Details details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent in = new Intent(details, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing login instance in this task to the front and
        // closes the activities above it, instead of stacking a new copy.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        details.startActivity(in);
    }
}
