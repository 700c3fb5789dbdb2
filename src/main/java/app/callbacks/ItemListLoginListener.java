/*
 * Dialog button handler that sends the user from the item list screen back to login, finishing the
 * activities stacked above an existing login instance.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ItemListLoginListener implements DialogInterface.OnClickListener {

    public final ItemListCSchoolsMeoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public ItemListLoginListener(ItemListCSchoolsMeoActivity activity) {
        this.activity = activity;
    }

}
