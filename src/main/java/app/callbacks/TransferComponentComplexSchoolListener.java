/*
 * Dialog button handler that takes the user from the transfer component screen to
 * TransferComplexSchoolActivity, using the stored activity as context.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;

public class TransferComponentComplexSchoolListener implements DialogInterface.OnClickListener {
    public final TransferComponentActivity activity;

    public TransferComponentComplexSchoolListener(TransferComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, TransferComplexSchoolActivity.class);
        // CLEAR_TOP: if TransferComplexSchoolActivity is already in the task, the screens above
        // it, including this one, are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
