package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

/**
 * Error callback for VehicleDetailsNew requests. It closes the progress dialog it was given and
 * shows a generic retry alert without the error detail.
 */
public class VehicleDetailsErrorListener4 implements c.a.b.n.a_2 {
    private final VehicleDetailsNew activity;
    private final ProgressDialog progressDialog;

    public VehicleDetailsErrorListener4(VehicleDetailsNew vehicleDetailsNew, ProgressDialog pd) {
        this.activity=vehicleDetailsNew;
        this.progressDialog=pd;
    }

    @Override
    public void a(c.a.b.r requestError) {
        // The dialog passed in must be non-null, because it is dismissed without the isShowing
        // check the other listeners use.
        progressDialog.dismiss();
        b.b.c.d_2.a_2 alertDialog = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = alertDialog.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        params.g = "OK";
        params.h = okListener;
        alertDialog.a().show();
    }
}
