package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import c.a.b.n.a_2;
import c.a.b.r;

public class DashboardErrorListener2 implements a_2 {
    public final DashboardActivity activity;

    public DashboardErrorListener2(final DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is never read, so every call shows the same fixed message and the same single
     * button.
     */
    @Override
    public void a(r requestError) {
        // Dismiss the progress dialog only while it is showing and the activity is not finishing.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            if (!this.activity.isFinishing()) {
                this.activity.progressDialog.dismiss();
            }
        }

        b.b.c.d_2.a_2 alertDialogBuilder = new b.b.c.d_2.a_2(this.activity);
        String title = this.activity.getString(R.string.app_name);
        AlertController.b_2 m = alertDialogBuilder.a;
        m.d = title;
        String msg = "Error Occurred.. Try Again..";
        m.f = msg;
        m.k = false;
        // The OK button only cancels the dialog. The dialog is built non-cancelable, so this
        // button is the way to close it.
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        String txt = "OK";
        m.g = txt;
        m.h = onClick;
        alertDialogBuilder.a().show();
    }
}
