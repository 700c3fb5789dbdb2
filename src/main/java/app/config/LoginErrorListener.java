package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

/**
 * Any failed login request gets the same generic retry message; the error itself is not shown.
 */
public class LoginErrorListener implements c.a.b.n.a_2{
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity loginActivity) {
        activity = loginActivity;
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
        // OK only closes the dialog, leaving the user on the login screen to try again.
        params.h = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alert.a().show();

    }
}
