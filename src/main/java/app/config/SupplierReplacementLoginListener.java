/*
 * Dialog click listener that closes the dialog and returns from the supplier replacement screen to
 * the login screen.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SupplierReplacementLoginListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementLoginListener(final SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is closed before navigating.
        dialogInterface.cancel();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        // CLEAR_TOP removes the activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
