/*
 * Dialog button handler that opens NewDashboardActivity from ItemListCSchoolsMeoActivity; the
 * button index is not consulted, so any button it is attached to navigates.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

public class NewDashboardRedirectClickListener implements DialogInterface.OnClickListener {
    public final ItemListCSchoolsMeoActivity activity;

    public NewDashboardRedirectClickListener(ItemListCSchoolsMeoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(activity, NewDashboardActivity.class);
        // With CLEAR_TOP, an instance already in the task is reused and the screens above it are
        // closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
