/*
 * Dialog button handler for the capture-details screen whose click only cancels the dialog that
 * fired it, so the screen stays in place.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.Capture_Details;

public class CaptureDetailsCancelListener implements DialogInterface.OnClickListener {
    public CaptureDetailsCancelListener(Capture_Details captureDetailsActivity) {
        //empty
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.cancel();
    }
}
