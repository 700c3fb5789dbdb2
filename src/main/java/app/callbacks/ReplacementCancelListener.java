/*
 * Dialog button handler for the replacement screen that just cancels the dialog it is attached to.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ReplacementActivity;

public class ReplacementCancelListener implements DialogInterface.OnClickListener {

    public ReplacementCancelListener(ReplacementActivity replacementActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
