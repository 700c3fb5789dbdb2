/*
 * Dialog button handler that opens the new dashboard from the item list screen. With CLEAR_TOP, a
 * dashboard already in the task is reused and the screens above it are finished.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

public class NewDashboardListener implements DialogInterface.OnClickListener {

    public final ItemListCSchoolsMeoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public NewDashboardListener(ItemListCSchoolsMeoActivity activity) {
        this.activity = activity;
    }

}
