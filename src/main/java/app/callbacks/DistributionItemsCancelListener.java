/*
 * Dialog button handler for the distribution-items screen that simply cancels the dialog it is
 * attached to.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.DistributionItemsActivity;

public class DistributionItemsCancelListener implements DialogInterface.OnClickListener {

    public DistributionItemsCancelListener(DistributionItemsActivity distributionItemsActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
