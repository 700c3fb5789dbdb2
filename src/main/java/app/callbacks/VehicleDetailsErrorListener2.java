package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

/**
 * On a request error, clears the progress dialog and shows one fixed retry message whatever the
 * error was.
 */
public class VehicleDetailsErrorListener2 implements c.a.b.n.a_2 {
    public final VehicleDetailsNew activity;

    public VehicleDetailsErrorListener2(VehicleDetailsNew vehicleDetailsNew) {
        this.activity = vehicleDetailsNew;
    }

    @Override
    public void a(c.a.b.r error) {
        // Dismissed only while showing and while the activity is not finishing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(this.activity);
        AlertController.b_2 params = builder.a;
        params.d = this.activity.getString(R.string.app_name);
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        params.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // This only closes the dialog. No new request is started.
                dialogInterface.cancel();
            }
        };
        builder.a().show();
    }
}
