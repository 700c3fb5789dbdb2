/*
 * Dialog button handler that sends the user from the component details screen back to login. It
 * clears activities stacked above an existing login instance, so back navigation cannot return to
 * them.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public class ComponentLoginListener implements DialogInterface.OnClickListener {

    public final Component_DetailsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public ComponentLoginListener(Component_DetailsActivity activity) {
        this.activity = activity;
    }

}
