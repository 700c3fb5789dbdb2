/*
 * Dialog button handler that sends the user from the all-loads details screen to LoginActivity.
 * The stored activity supplies both the Intent context and the startActivity call.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class AllLoadsDetailsLoginListener implements DialogInterface.OnClickListener {
    public final AllLoadsDetailsActivity activity;

    public AllLoadsDetailsLoginListener(AllLoadsDetailsActivity allLoadsDetailsActivity) {
        this.activity = allLoadsDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP: if LoginActivity is already in the task, every screen above it, including
        // this one, is closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
