/*
 * Dialog button handler for the no-distribution remarks screen. It closes the dialog and then
 * opens the no-distribution classes screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.NoDistributionRemarksActivity;

public class NoDistributionRemarksDismissListener implements DialogInterface.OnClickListener {

    public final NoDistributionRemarksActivity activity;

    public NoDistributionRemarksDismissListener(NoDistributionRemarksActivity noDistributionRemarksActivity) {
        this.activity = noDistributionRemarksActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The Intent carries no extras or flags.
        activity.startActivity(new Intent(activity, NoDistributionClassesActivity.class));
    }
}
