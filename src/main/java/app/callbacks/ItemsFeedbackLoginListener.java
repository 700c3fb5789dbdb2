/*
 * Dialog button handler that cancels the dialog and sends the user from the feedback screen to
 * LoginActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ItemsFeedbackLoginListener implements DialogInterface.OnClickListener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackLoginListener(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if LoginActivity is already in the task, the activities above
        // it are closed instead of a copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
