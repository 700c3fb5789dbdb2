/*
 * Dialog button handler for the all-loads screen that cancels the dialog it is attached to and
 * does nothing more.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;

public class AllLoadsCancelListener implements DialogInterface.OnClickListener {

    public AllLoadsCancelListener(AllLoadsActivity allLoadsActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
