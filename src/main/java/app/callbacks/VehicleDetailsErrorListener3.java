package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.VehicleDetails;
import com.tcs.jvk.R;

/**
 * Shows one fixed error alert for any failed request from VehicleDetails; the error argument is
 * never read.
 */
public class VehicleDetailsErrorListener3 implements c.a.b.n.a_2 {
    public final VehicleDetails activity;

    public VehicleDetailsErrorListener3(VehicleDetails activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {
        // Dismiss only while showing and not finishing; dismissing after the activity's window is
        // gone can throw.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if(!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        AlertController.b_2 params = builder.a;
        params.d = activity.getString(R.string.app_name);
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        params.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.a().show();
    }
}
