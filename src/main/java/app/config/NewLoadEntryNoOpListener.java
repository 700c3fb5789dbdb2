/*
 * Dialog click listener whose click does nothing, leaving the dialog's default dismissal as the
 * only effect.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;

public class NewLoadEntryNoOpListener implements DialogInterface.OnClickListener {
    public NewLoadEntryNoOpListener(final NewLoadEntryActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
