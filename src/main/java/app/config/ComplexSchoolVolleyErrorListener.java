package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;
import com.tcs.jvk.R;

/**
 * Every failure shows the same fixed text; the error passed in is not inspected.
 */
public class ComplexSchoolVolleyErrorListener implements c.a.b.n.a_2 {
    public final ComplexSchoolActivity activity;
    public ComplexSchoolVolleyErrorListener(ComplexSchoolActivity activity) { this.activity = activity; }

    @Override
    public void a(c.a.b.r error) {
        // Dismiss only a showing dialog while the activity is not finishing.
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
