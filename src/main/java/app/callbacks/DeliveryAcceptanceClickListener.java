/*
 * Click handler that stores "Delivery_Acceptance" under the session preference key "Flag" and then
 * opens the Delivery_Acceptance screen from MEO_Dashboard.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.prefs.SessionPreferences;

import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.activity.MEO_Dashboard;

public class DeliveryAcceptanceClickListener implements View.OnClickListener {
    public final MEO_Dashboard meoDashboard;

    public DeliveryAcceptanceClickListener(MEO_Dashboard meoDashboard){
        this.meoDashboard = meoDashboard;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the value is persisted before the next screen is
        // started.
        SessionPreferences.getInstance(meoDashboard).editor.putString("Flag", "Delivery_Acceptance").commit();
        Intent intent = new Intent(meoDashboard, Delivery_Acceptance.class);
        meoDashboard.startActivity(intent);
    }
}
