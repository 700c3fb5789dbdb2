/*
 * Dialog button handler that only cancels its own dialog; the activity passed to the constructor
 * is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

public class RaiseIndentCancelListener implements DialogInterface.OnClickListener {
    public RaiseIndentCancelListener(RaiseIndentActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

    }
}
