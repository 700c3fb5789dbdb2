/*
 * Dialog button handler that opens the system storage settings screen for SubmitInvoiceActivity
 * through startActivityForResult with request code 0, so the activity gets a result callback
 * carrying that code when the user returns.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

public class StorageSettingsClickListener implements DialogInterface.OnClickListener {
    public final SubmitInvoiceActivity activity;

    public StorageSettingsClickListener(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
        this.activity.startActivityForResult(i, 0);
    }
}
