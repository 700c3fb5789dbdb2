package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.tcs.jvk.R;

/**
 * Network error handler that dismisses the spinner and shows a generic retry message.
 */
public class ShoeSizeClassesErrorListener implements c.a.b.n.a_2 {

    public final ShoeSizeClassesActivity activity;

    @Override
    public void a(c.a.b.r error) {
        if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
            activity.progressDialog.dismiss();

        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        builder.a.d = activity.getString(R.string.app_name);
        builder.a.f = "Error Occurred.. Try Again..";
        builder.a.k = false;
        builder.a.g = "OK";
        // This listener only cancels the dialog. Nothing is retried, and the user stays on the
        // screen.
        builder.a.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.a().show();
    }

    public ShoeSizeClassesErrorListener(ShoeSizeClassesActivity activity) {
        this.activity = activity;
    }

}
