/*
 * Dialog button handler that only cancels the dialog it is attached to. The activity passed to the
 * constructor is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;

public class AllLoadsDetailsCancelListener implements DialogInterface.OnClickListener {

    public AllLoadsDetailsCancelListener(AllLoadsDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
