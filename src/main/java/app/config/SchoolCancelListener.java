/*
 * Dialog button handler for the complex school screen that only cancels its dialog, leaving the
 * screen and its selections untouched.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

public class SchoolCancelListener implements DialogInterface.OnClickListener
{
    public SchoolCancelListener(ComplexSchoolActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
