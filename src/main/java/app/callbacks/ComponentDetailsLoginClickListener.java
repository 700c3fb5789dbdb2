/*
 * Dialog button handler that sends the user from the component details screen back to the login
 * screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ComponentDetailsLoginClickListener implements DialogInterface.OnClickListener {
    public final Component_DetailsActivity activity;

    public ComponentDetailsLoginClickListener(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent in = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP, a login activity already in the task is reused and every activity above
        // it is finished, so Back cannot return here.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);
    }
}
