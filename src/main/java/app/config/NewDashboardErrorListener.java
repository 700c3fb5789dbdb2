package app.config;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;
import com.tcs.jvk.R;

/**
 * Any request failure gets the same fixed message; the error's details are not read.
 */
public class NewDashboardErrorListener implements c.a.b.n.a_2 {
    public final NewDashboardSecondActivity activity;
    public NewDashboardErrorListener(NewDashboardSecondActivity activity) { this.activity = activity; }

    @Override
    public void a(c.a.b.r error) {
        // Dismiss only if the dialog exists, is showing and the activity is still alive.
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
