/*
 * Provides an OK-button handler for a dashboard alert that simply dismisses the dialog when
 * clicked.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

public class NewDashboardDismissListener implements DialogInterface.OnClickListener {



    public NewDashboardDismissListener(NewDashboardActivity dashboardActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // Dismiss the dialog
        dialog.dismiss();
    }
}
