/*
 * Dialog button handler that leaves Component_DetailsActivity for Component;
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing Component instance forward and closes the activities
 * above it rather than stacking a new copy.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

public class ComponentOpenClickListener implements DialogInterface.OnClickListener {

    public final Component_DetailsActivity activity;

    public ComponentOpenClickListener(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, Component.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
