/*
 * Dialog button handler that starts the dashboard from the component screen. With CLEAR_TOP, a
 * dashboard already in the task is brought forward and every activity above it is finished.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class ComponentDashboardListener implements DialogInterface.OnClickListener {

    public final Component component;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(component, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        component.startActivity(intent);
    }

    public ComponentDashboardListener(Component activity) {
        component = activity;
    }

}
