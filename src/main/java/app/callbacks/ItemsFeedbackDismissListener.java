/*
 * Dialog button listener that dismisses the dialog and starts ItemsFeedbackActivity from the
 * current ItemsFeedbackActivity. It sets no extras and no flags.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

public class ItemsFeedbackDismissListener implements DialogInterface.OnClickListener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackDismissListener(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(activity,ItemsFeedbackActivity.class);
        activity.startActivity(intent);
    }
}
