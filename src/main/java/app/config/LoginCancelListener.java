/*
 * Dialog button handler for the login screen that only cancels the dialog it is attached to, with
 * no navigation.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class LoginCancelListener implements DialogInterface.OnClickListener
{
    public LoginCancelListener(LoginActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
