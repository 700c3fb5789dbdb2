/*
 * Dialog button handler created by ShoeSizeStudentsResponseListener. It reaches the activity
 * through that listener's activity field, closes its dialog and opens ShoeSizeClassesActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;

public class ShoeSizeClassesOpenListener implements DialogInterface.OnClickListener {
    public final ShoeSizeStudentsResponseListener host;

    public ShoeSizeClassesOpenListener(ShoeSizeStudentsResponseListener shoeSizeStudentsResponseListener) {
        this.host = shoeSizeStudentsResponseListener;
    }

    @Override

    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before starting the next screen so it does not outlive its
        // window.
        dialogInterface.dismiss();
        // No Intent flags are set here, unlike the handlers that use CLEAR_TOP.
        Intent distributionIntent = new Intent(host.activity, ShoeSizeClassesActivity.class);
        host.activity.startActivity(distributionIntent);
    }
}
