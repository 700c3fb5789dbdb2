package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.tcs.jvk.R;

/**
 * Shows one fixed retry alert for any request error, titled with the app name.
 */
public class PreviewQuantityErrorListener implements c.a.b.n.a_2 {

    public final PreviewQuantityActivity activity;

    public PreviewQuantityErrorListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {

        // Dismissed only while showing and before the activity finishes.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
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

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() also fires any cancel listener on the dialog, unlike dismiss().
                dialog.cancel();
            }
        };

        params.g = "OK";
        params.h = listener;

        builder.a().show();
    }
}
