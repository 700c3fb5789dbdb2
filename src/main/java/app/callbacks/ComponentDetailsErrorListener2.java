package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.tcs.jvk.R;

/**
 * Error callback for Component_DetailsActivity requests. It closes the progress dialog and shows a
 * generic retry alert; the error detail is never shown.
 */
public class ComponentDetailsErrorListener2 implements c.a.b.n.a_2 {
    private final Component_DetailsActivity activity;

    public ComponentDetailsErrorListener2(Component_DetailsActivity componentDetailsActivity) {
        this.activity=componentDetailsActivity;
    }

    @Override
    public void a(c.a.b.r requestError) {
        // Dismiss only while the dialog is showing and the activity is alive, because dismissing
        // on a finishing activity can throw.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        b.b.c.d_2.a_2 alertDialog = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = alertDialog.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        // OK cancels rather than dismisses, so any cancel listener on the dialog also fires.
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
