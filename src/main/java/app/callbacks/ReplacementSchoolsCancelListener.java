/*
 * Dialog button handler that only cancels its dialog. The ReplacementSchoolsActivity passed in is
 * ignored and no reference to it is kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ReplacementSchoolsActivity;

public class ReplacementSchoolsCancelListener implements DialogInterface.OnClickListener {

    public ReplacementSchoolsCancelListener(ReplacementSchoolsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
