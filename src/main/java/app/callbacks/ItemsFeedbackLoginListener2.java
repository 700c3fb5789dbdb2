/*
 * Dialog button listener on ItemsFeedbackActivity that cancels the dialog and opens LoginActivity.
 * With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities above it
 * are closed.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ItemsFeedbackLoginListener2 implements DialogInterface.OnClickListener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackLoginListener2(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent goToLoginScreen = new Intent(activity, LoginActivity.class);
        goToLoginScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(goToLoginScreen);
    }
}
