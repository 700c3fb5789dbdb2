/*
 * Dialog button handler that first cancels its dialog and then opens LoginActivity, using the
 * NoDistributionRemarksActivity it was built with as the Context.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.NoDistributionRemarksActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class NoDistributionRemarksLoginListener implements DialogInterface.OnClickListener {
    public final NoDistributionRemarksActivity activity;
    public NoDistributionRemarksLoginListener(NoDistributionRemarksActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    // CLEAR_TOP closes any activities stacked above an existing
                                    // LoginActivity in the task rather than adding another copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
    }
}
