package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.tcs.jvk.R;

/**
 * Error callback for the items feedback request. The same fixed text is shown whatever error
 * arrives.
 */
public class ItemsFeedbackErrorListener implements c.a.b.n.a_2 {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackErrorListener(ItemsFeedbackActivity itemsfeedbackactivity) {
        this.activity = itemsfeedbackactivity;
    }

    // Closes the progress dialog and shows a non-cancelable error dialog.
    @Override
    public void a(c.a.b.r error) {

        // Skipped while the activity is finishing, because dismissing a dialog whose window is
        // gone can throw.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        b.b.c.d_2.a_2 alertDialogBuilder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = alertDialogBuilder.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        // OK only cancels the error dialog, and the feedback screen stays open for another try.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        params.g = "OK";
        params.h = listener;
        alertDialogBuilder.a().show();
    }
}
