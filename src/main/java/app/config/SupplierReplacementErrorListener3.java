package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

/**
 * Error callback for this activity's requests; every failure shows the same fixed text, whatever
 * error is passed in.
 */
public class SupplierReplacementErrorListener3 implements c.a.b.n.a_2 {
    public final SupplierReplacementActivity activity;
    public SupplierReplacementErrorListener3(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void a(c.a.b.r error) {
        // Dismiss only when a dialog exists, is showing and the activity is not finishing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        AlertController.b_2 params = builder.a;
        params.d = activity.getString(R.string.app_name);
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        params.h = (dialog, which) -> dialog.cancel();
        builder.a().show();
    }
}
