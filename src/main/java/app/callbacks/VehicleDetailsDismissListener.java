/*
 * Dialog button handler that only dismisses the dialog; the vehicle-details activity argument is
 * ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.VehicleDetails;

public class VehicleDetailsDismissListener implements DialogInterface.OnClickListener {
    public VehicleDetailsDismissListener(VehicleDetails activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
