/*
 * Dialog click listener that opens the system storage settings screen on behalf of the load-entry
 * activity.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;

public class NewLoadEntryStorageSettingsListener implements DialogInterface.OnClickListener {
    public final NewLoadEntryActivity activity;

    public NewLoadEntryStorageSettingsListener(final NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Started for a result with request code 0, so the outcome returns to the activity's
        // onActivityResult.
        this.activity.startActivityForResult(new Intent("android.settings.MEMORY_CARD_SETTINGS"), 0);
    }
}
