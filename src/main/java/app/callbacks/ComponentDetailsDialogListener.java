/*
 * Dialog button handler that opens Component_DetailsActivity again with the same extras the
 * current instance received.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

public class ComponentDetailsDialogListener implements DialogInterface.OnClickListener {
    public final Component_DetailsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, Component_DetailsActivity.class);
        // Copies every extra of the current launch intent, so the new instance gets the same
        // input.
        intent.putExtras(activity.getIntent());
        // If an instance is already in the task, the activities above it are cleared; in standard
        // launch mode that instance is also recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public ComponentDetailsDialogListener(Component_DetailsActivity mInstance) {
        this.activity = mInstance;
    }
}
