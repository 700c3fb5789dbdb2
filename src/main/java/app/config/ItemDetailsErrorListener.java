package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;
import com.tcs.jvk.R;

public class ItemDetailsErrorListener implements c.a.b.n.a_2 {
    public final ItemDetailsActivity activity;

    public ItemDetailsErrorListener(ItemDetailsActivity activity) {
        this.activity = activity;
    }

    // Shows a non-cancelable error dialog with an OK button
    @Override
    public void a(c.a.b.r error) {
        // Dismissed without a null or showing check, so progressDialog must exist whenever a
        // request error arrives.
        activity.progressDialog.dismiss();
        b.b.c.d_2.a_2 alertDialogBuilder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        AlertController.b_2 alertParams = alertDialogBuilder.a;
        alertParams.d = title;
        alertParams.f = "Error Occurred.. Try Again..";
        alertParams.k = false;
        // OK only cancels the dialog; no retry is started.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.cancel();
        alertParams.g = "OK";
        alertParams.h = cancelListener;
        alertDialogBuilder.a().show();
    }
}
