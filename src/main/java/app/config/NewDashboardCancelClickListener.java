package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

/**
 * Dialog button handler on the second dashboard that only cancels its dialog; the activity
 * argument is ignored.
 */
public class NewDashboardCancelClickListener implements DialogInterface.OnClickListener {
    public NewDashboardCancelClickListener(NewDashboardSecondActivity activity) { }
    @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
