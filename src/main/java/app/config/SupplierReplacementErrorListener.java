package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

//this class is used to handle errors from the server request
public class SupplierReplacementErrorListener implements c.a.b.n.a_2 {
    /**
     * Any failed replacement request gets the same generic retry message; the error details are
     * not shown.
     */
    public final SupplierReplacementActivity activity;

    public SupplierReplacementErrorListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {
        if (activity.progressDialog!=null && activity.progressDialog.isShowing() && !activity.isFinishing()){
            activity.progressDialog.dismiss();
        }
        b.b.c.d_2.a_2 alert = new b.b.c.d_2.a_2(activity);

        String title = activity.getString(R.string.app_name);
        AlertController.b_2 params = alert.a;
        params.d = title;
        params.f = "Error Occurred.. Try Again..";
        params.k = false;
        params.g = "OK";
        // OK only closes the dialog, and the replacement screen stays as it was.
        params.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alert.a().show();
    }
}
