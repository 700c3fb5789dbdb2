/*
 * Dialog button handler on the replacement screen that cancels the dialog and then opens
 * LoginActivity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SupplierReplacementLoginClickListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;
    public SupplierReplacementLoginClickListener(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP makes the task finish every activity above an existing LoginActivity instead
        // of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
