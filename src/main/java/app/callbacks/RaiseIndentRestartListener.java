/*
 * Dialog button handler that relaunches RaiseIndentActivity from itself with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

public class RaiseIndentRestartListener implements DialogInterface.OnClickListener {
    public final RaiseIndentActivity activity;

    public RaiseIndentRestartListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, RaiseIndentActivity.class);
        // The target is already in the task, so CLEAR_TOP closes anything above it rather than
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
