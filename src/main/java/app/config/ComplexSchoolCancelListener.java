/*
 * Dialog button handler whose click cancels the dialog that raised it, whatever button was
 * pressed, and does nothing else.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

public class ComplexSchoolCancelListener implements DialogInterface.OnClickListener{

    public ComplexSchoolCancelListener(ComplexSchoolActivity complexSchoolActivity){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling also fires any cancel listener set on the dialog, before the dialog is
        // dismissed.
        dialog.cancel();

    }
}
