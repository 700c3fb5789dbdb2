/*
 * Dialog button handler on the supplier replacement screen that closes the dialog and then opens
 * the login screen.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public LoginRedirectListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing login screen in the task to the front and
        // finishes the screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
