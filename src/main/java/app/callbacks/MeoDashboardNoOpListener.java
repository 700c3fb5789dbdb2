/*
 * Click handler whose constructor and onClick both do nothing.
 */
package app.callbacks;

import android.view.View;

import com.ap.jagannavidyakanuka.activity.MEO_Dashboard;

public class MeoDashboardNoOpListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // NO Operation
    }

    public MeoDashboardNoOpListener(MEO_Dashboard activity) {
        // NO Operation
    }

}
