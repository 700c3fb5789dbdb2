/*
 * Dialog button handler that only cancels its dialog; the activity passed to the constructor is
 * not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public DismissDialogListener(DeviceSelectionActivity activity) {
    }

}
