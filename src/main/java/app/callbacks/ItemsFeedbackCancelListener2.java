/*
 * Dialog button handler that only cancels the dialog; the feedback activity passed in is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

public class ItemsFeedbackCancelListener2 implements DialogInterface.OnClickListener {

    public ItemsFeedbackCancelListener2(ItemsFeedbackActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
