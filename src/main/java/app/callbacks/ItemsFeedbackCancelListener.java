/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener set on it.
 * The activity argument is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

public class ItemsFeedbackCancelListener implements DialogInterface.OnClickListener {
    public ItemsFeedbackCancelListener(ItemsFeedbackActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
