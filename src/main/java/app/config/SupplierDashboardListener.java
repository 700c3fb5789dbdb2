/*
 * Click handler for a view on the supplier replacement screen that opens the dashboard activity.
 */
package app.config;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class SupplierDashboardListener implements View.OnClickListener
{
    public final SupplierReplacementActivity activity;

    public SupplierDashboardListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // Clear-top finishes the activities above an existing dashboard in the task instead of
        // adding a second dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
