/*
 * Dialog button handler that only cancels the dialog it was clicked in, whichever button was
 * pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;

public class CancelDialogClick implements DialogInterface.OnClickListener {


    public CancelDialogClick(ItemListCSchoolsMeoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
