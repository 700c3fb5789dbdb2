/*
 * Click handler that starts the DashboardActivity screen from the SchoolMandal activity it was
 * built with.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.SchoolMandal;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DashboardRedirectClickListener implements View.OnClickListener {
    public final SchoolMandal schoolMandal;

    public DashboardRedirectClickListener(SchoolMandal schoolMandal){
        this.schoolMandal = schoolMandal;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(schoolMandal, DashboardActivity.class);
        // CLEAR_TOP makes an existing dashboard instance in the task come to the front and closes
        // the screens stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        schoolMandal.startActivity(intent);
    }
}
