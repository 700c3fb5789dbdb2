package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;
import com.tcs.jvk.R;

/**
 * Error callback for the component transfer request. The error is ignored and the same fixed text
 * is always shown.
 */
public class TransferComponentErrorListener implements c.a.b.n.a_2 {
    public final TransferComponentActivity activity;

    public TransferComponentErrorListener(TransferComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {
        // The progress dialog is closed before the error dialog opens. A finishing activity is
        // left alone, because dismissing then can throw.
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Non-cancelable dialog with the app name, the error text and an OK button.
        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = builder.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        // OK only cancels the error dialog, so the user stays on the transfer screen to try again.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        params.g = "OK";
        params.h = listener;
        builder.a().show();
    }
}
