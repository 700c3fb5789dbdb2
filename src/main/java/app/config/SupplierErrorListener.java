package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

public class SupplierErrorListener implements c.a.b.n.a_2 {
    public final SupplierReplacementActivity activity;

    public SupplierErrorListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    // Shows a non-cancelable error dialog with an OK button
    @Override
    public void a(c.a.b.r error) {
        // Dismissed only while showing and while the activity is alive, so an error arriving after
        // finish leaves the window alone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        b.b.c.d_2.a_2 alertDialogBuilder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 alertParams = alertDialogBuilder.a;
        alertParams.d = title;
        alertParams.f = "Error Occurred.. Try Again..";
        alertParams.k = false;
        // OK only cancels the dialog; selections and lists stay as they were.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.cancel();
        alertParams.g = "OK";
        alertParams.h = cancelListener;
        alertDialogBuilder.a().show();
    }
}
