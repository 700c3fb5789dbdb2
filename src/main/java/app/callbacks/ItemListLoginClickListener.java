package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

/**
 * Dialog button handler that takes the user from the item list screen back to the login screen.
 */
public class ItemListLoginClickListener implements DialogInterface.OnClickListener {
    public final ItemListCSchoolsMeoActivity activity;

    public ItemListLoginClickListener(ItemListCSchoolsMeoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent in = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP reuses a login activity already in the task and finishes those above it.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);
    }
}
