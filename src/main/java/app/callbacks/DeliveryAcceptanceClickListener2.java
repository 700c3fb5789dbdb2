/*
 * Click handler on the MEO dashboard that opens the delivery acceptance screen after recording a
 * mode flag in shared session preferences.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.activity.MEO_Dashboard;

import app.prefs.SessionPreferences;

public class DeliveryAcceptanceClickListener2 implements View.OnClickListener {

    public final MEO_Dashboard dashboard;

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so "Flag" already holds "Upload_Saved_Data" when the next
        // activity starts. No intent flags are set, so the screen opens on top of the dashboard.
        SessionPreferences.getInstance(dashboard).editor.putString("Flag", "Upload_Saved_Data").commit();
        Intent intent = new Intent(dashboard, Delivery_Acceptance.class);
        dashboard.startActivity(intent);
    }

    public DeliveryAcceptanceClickListener2(MEO_Dashboard activity) {
        dashboard = activity;
    }

}
