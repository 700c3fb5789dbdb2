package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.tcs.jvk.R;

/**
 * Error callback for the indent request. It closes the progress dialog, then shows a
 * non-cancelable error alert whose OK button only cancels the alert.
 */
public class RaiseIndentErrorListener implements c.a.b.n.a_2 {

    public final RaiseIndentActivity activity;

    public RaiseIndentErrorListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            // The dismiss is skipped while the activity is finishing, because its window may
            // already be gone.
            if (!activity.isFinishing()){
                activity.progressDialog.dismiss();
            }
        }

        b.b.c.d_2.a_2 dialogBuilder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        // The builder keeps title, message and buttons in its alert parameters
        AlertController.b_2 params = dialogBuilder.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        params.h = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };
        b.b.c.d_2 alertDialog = dialogBuilder.a();
        alertDialog.show();
    }
}
