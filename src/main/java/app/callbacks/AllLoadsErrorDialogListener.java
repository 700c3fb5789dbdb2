package app.callbacks;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;
import com.tcs.jvk.R;

/**
 * Shows one fixed message for every failure, because the error argument is never read.
 */
public class AllLoadsErrorDialogListener implements c.a.b.n.a_2 {

    public final AllLoadsActivity activity;

    public AllLoadsErrorDialogListener(AllLoadsActivity allLoadsActivity) {
        this.activity = allLoadsActivity;
    }

    @Override
    public void a(c.a.b.r error) {

        // Dismissal is skipped once the activity is finishing, since its window may already be
        // detached.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();

        b.b.c.d_2.a_2 alertDialogBuilder = new b.b.c.d_2.a_2(activity);
        AlertController.b_2 params = alertDialogBuilder.a;

        params.d = activity.getString(R.string.app_name);
        params.f = "Error Occurred.. Try Again..";
        params.k = false;

        params.g = "OK";
        params.h = (dialog, which) -> dialog.cancel();

        alertDialogBuilder.a().show();
    }
}
