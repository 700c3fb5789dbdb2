/*
 * Click handler that starts DashboardActivity from Delivery_Acceptance. With
 * FLAG_ACTIVITY_CLEAR_TOP, a dashboard already in the task is reused and the activities above it
 * are finished.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DeliveryAcceptanceDashboardListener implements View.OnClickListener {
    private final Delivery_Acceptance acceptance;

    public DeliveryAcceptanceDashboardListener(Delivery_Acceptance acceptance) {
        this.acceptance = acceptance;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(acceptance, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        acceptance.startActivity(intent);
    }
}
