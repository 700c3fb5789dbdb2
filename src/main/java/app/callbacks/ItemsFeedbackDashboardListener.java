/*
 * Dialog button handler that dismisses the dialog and opens the dashboard from the items feedback
 * screen. Unlike the other dashboard handlers here, it sets no intent flags, so a new dashboard
 * instance may be pushed on top.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class ItemsFeedbackDashboardListener implements DialogInterface.OnClickListener{


    public final ItemsFeedbackActivity details;

    public ItemsFeedbackDashboardListener(ItemsFeedbackActivity details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        details.startActivity(new Intent(details, DashboardActivity.class));
    }
}
