/*
 * Dialog button handler that only dismisses its own dialog. The activity given to the constructor
 * is neither stored nor used.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;

public class AllLoadsDismissListener implements DialogInterface.OnClickListener {
    public AllLoadsDismissListener(AllLoadsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
