/*
 * Dialog button handler that only cancels the dialog it is attached to; the activity given to the
 * constructor is not stored.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

public class ComplexSchoolCancelClickListener implements DialogInterface.OnClickListener {
    public ComplexSchoolCancelClickListener(ComplexSchoolActivity activity) { }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
