/*
 * Dialog click listener that closes the dialog and sends the supplier replacement screen back to
 * login, behaving the same as SupplierReplacementLoginListener.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SupplierReplacementLoginRedirectListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementLoginRedirectListener(final SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // CLEAR_TOP means an existing LoginActivity in the task is brought forward and the
        // activities above it are removed.
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
