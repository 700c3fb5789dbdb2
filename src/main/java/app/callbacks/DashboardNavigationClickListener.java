/*
 * Click handler that takes the user from the feedback screen to DashboardActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class DashboardNavigationClickListener implements View.OnClickListener {
    public final ItemsFeedbackActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // When a DashboardActivity is already in the task, the activities above it, this feedback
        // screen among them, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    public DashboardNavigationClickListener(ItemsFeedbackActivity mInstance) {

        this.activity = mInstance;
    }
}
