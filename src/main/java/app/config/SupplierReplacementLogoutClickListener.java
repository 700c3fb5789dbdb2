/*
 * Dialog button handler on the replacement screen that cancels the dialog and navigates to
 * LoginActivity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SupplierReplacementLogoutClickListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;
    public SupplierReplacementLogoutClickListener(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP, any activities above an existing LoginActivity in the task are finished,
        // so back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
