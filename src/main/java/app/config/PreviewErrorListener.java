package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.tcs.jvk.R;

public class PreviewErrorListener implements c.a.b.n.a_2
{
    public final PreviewQuantityActivity activity;

    public PreviewErrorListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    /**
     * The error argument is ignored, so every failure shows the same fixed text.
     */
    @Override
    public void a(c.a.b.r error)
    {
        // isFinishing skips the dismiss while the activity is closing and its window may already
        // be gone.
        if (activity.progressDialog!=null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();

        b.b.c.d_2.a_2 dialog = new b.b.c.d_2.a_2(activity);
        dialog.a.d = activity.getString(R.string.app_name);
        dialog.a.f = "Error Occurred.. Try Again..";
        dialog.a.k = false;
        dialog.a.g = "OK";
        dialog.a.h = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // OK only closes the dialog; nothing is retried automatically.
                dialog.cancel();
            }
        };
        dialog.a().show();
    }
}
