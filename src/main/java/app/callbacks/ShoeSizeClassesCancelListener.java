/*
 * Dialog button listener for the shoe size classes screen that only cancels its dialog; the
 * activity passed in is not kept.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;

public class ShoeSizeClassesCancelListener implements DialogInterface.OnClickListener {
    public ShoeSizeClassesCancelListener(ShoeSizeClassesActivity shoeSizeClassesActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
