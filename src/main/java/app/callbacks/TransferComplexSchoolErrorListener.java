package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.tcs.jvk.R;

/**
 * Network-error handler for TransferComplexSchoolActivity. It closes the progress dialog if still
 * showing and shows an error dialog that only OK can close.
 */
public class TransferComplexSchoolErrorListener implements c.a.b.n.a_2 {

    public final TransferComplexSchoolActivity activity;


    public TransferComplexSchoolErrorListener(TransferComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.r error) {

        final ProgressDialog progressDialog1 = activity.progressDialog;
        if (progressDialog1 != null && progressDialog1.isShowing() && !activity.isFinishing())
            progressDialog1.dismiss();


        b.b.c.d_2.a_2 builder = new b.b.c.d_2.a_2(activity);
        String title = activity.getString(R.string.app_name);
        // title, message, not cancelable, positive button
        AlertController.b_2 alertParams = builder.a;
        alertParams.d = title;
        alertParams.f = "Error Occurred.. Try Again..";
        alertParams.k = false;
        alertParams.g = "OK";
        // OK only closes the dialog; it neither retries the request nor leaves the screen.
        alertParams.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        builder.a().show();


    }
}
