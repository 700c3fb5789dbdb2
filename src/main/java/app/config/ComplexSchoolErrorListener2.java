package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.tcs.jvk.R;

/**
 * Shows the same fixed error text for any request failure; the error argument itself is not read.
 */
public class ComplexSchoolErrorListener2 implements c.a.b.n.a_2 {
    public final ComplexSchoolActivity activity;
    public ComplexSchoolErrorListener2(ComplexSchoolActivity activity) { this.activity = activity; }

    @Override
    public void a(c.a.b.r error) {
        // Dismiss only a showing dialog of a live activity.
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
