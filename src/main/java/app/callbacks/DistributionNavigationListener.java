/*
 * Dialog button handler that starts DistributionClassesActivity from
 * NoDistributionStudentsActivity with FLAG_ACTIVITY_CLEAR_TOP. It ignores which button was
 * pressed, so every button it is attached to navigates the same way.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;

public class DistributionNavigationListener implements DialogInterface.OnClickListener {
    private final NoDistributionStudentsActivity activity;

    public DistributionNavigationListener(NoDistributionStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DistributionClassesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
