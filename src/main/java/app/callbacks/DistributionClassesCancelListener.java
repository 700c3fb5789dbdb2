/*
 * Dialog button listener for the distribution classes screen that only cancels the dialog it
 * belongs to; the activity passed in is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;

public class DistributionClassesCancelListener implements DialogInterface.OnClickListener {
    public DistributionClassesCancelListener(DistributionClassesActivity distributionClassesActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
