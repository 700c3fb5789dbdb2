package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

/**
 * Error callback for the vehicle details request. The error object is not read, and fixed text is
 * shown.
 */
public class VehicleDetailsErrorListener implements c.a.b.n.a_2 {
    public final VehicleDetailsNew activity;

    public VehicleDetailsErrorListener(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    // Closes the progress dialog and shows a non-cancelable error dialog.
    @Override
    public void a(c.a.b.r error) {
        // Skipped while finishing, because dismissing a dialog whose window is gone can throw.
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = builder.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        // OK only cancels the dialog, leaving the user on the vehicle details screen.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        params.g = "OK";
        params.h = listener;
        builder.a().show();
    }
}
