/*
 * Dialog button handler that opens TransferComponentActivity for the activity's current complex
 * school.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;

public class TransferComponentClick implements DialogInterface.OnClickListener {

    public final ItemListCSchoolsMeoActivity activity;

    public TransferComponentClick(ItemListCSchoolsMeoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, TransferComponentActivity.class);
        // The id is read when the button is pressed, not when the handler is built, and it travels
        // under the key "ComplexSchoolID".
        i.putExtra("ComplexSchoolID", activity.complexSchoolId);
        // If TransferComponentActivity is already in the task, CLEAR_TOP finishes the screens
        // above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
