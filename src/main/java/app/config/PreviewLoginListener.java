/*
 * Dialog button handler created by PreviewResponseListener. It cancels the dialog and opens the
 * login activity, reaching the screen through the owner's activity field.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class PreviewLoginListener implements DialogInterface.OnClickListener
{
    public final PreviewResponseListener owner;

    public PreviewLoginListener(PreviewResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        // Clear-top finishes the activities above an existing login activity in the task instead
        // of adding another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
    }
}
