/*
 * Dialog button handler whose only effect is to cancel the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class VehicleDetailsCancelDialogListener implements DialogInterface.OnClickListener {

    public VehicleDetailsCancelDialogListener(VehicleDetailsNew mInstance) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike dismiss, cancel triggers any OnCancelListener set on the dialog.
        dialog.cancel();
    }

}
