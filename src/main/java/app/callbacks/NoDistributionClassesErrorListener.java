package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import b.b.c.d_2;

import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.tcs.jvk.R;

/**
 * Error callback for the no-distribution classes request: hides the progress dialog, then shows a
 * fixed error message under the app name.
 */
public class NoDistributionClassesErrorListener implements c.a.b.n.a_2 {
    public final NoDistributionClassesActivity activity;

    public NoDistributionClassesErrorListener(NoDistributionClassesActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // Dismissing is skipped while the activity is finishing, when its window may already
            // be gone.
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        d_2.a_2 builder = new d_2.a_2(activity);
        String sa = activity.getString(R.string.app_name);
        AlertController.b_2 p_3 = builder.a;
        p_3.d = sa;
        p_3.f = "Error Occurred.. Try Again..";
        builder.a.k = false;
        // OK only closes the dialog, so the user stays on the screen and can try again.
        DialogInterface.OnClickListener posnButnLsnr = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        String kv = "OK";
        AlertController.b_2 p_4 = builder.a;
        p_4.g = kv;
        p_4.h = posnButnLsnr;
        d_2 ac = builder.a();
        ac.show();
    }
}
