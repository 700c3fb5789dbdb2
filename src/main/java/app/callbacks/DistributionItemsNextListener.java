/*
 * Dialog OK handler that moves from the distribution-items screen to the students screen. It
 * passes the screen's selected class along as the CLASS extra.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.DistributionItemsActivity;
import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;

public class DistributionItemsNextListener implements DialogInterface.OnClickListener {

    public final DistributionItemsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DistributionStudentsActivity.class);
        // className is read when OK is pressed, not when the listener is built.
        intent.putExtra("CLASS", activity.className);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public DistributionItemsNextListener(DistributionItemsActivity distributionItemsActivity) {

        this.activity = distributionItemsActivity;
    }
}
