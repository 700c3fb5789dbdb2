/*
 * Dialog button handler that only dismisses the dialog; the dashboard screen passed to the
 * constructor is not stored.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DashboardDismissListener implements DialogInterface.OnClickListener {
    public DashboardDismissListener(DashboardActivity dashboardActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
