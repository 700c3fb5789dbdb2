/*
 * Dialog button listener that dismisses the dialog and opens DistributionStudentsActivity. It
 * passes DeviceSelectionActivity's className under the key CLASS. With FLAG_ACTIVITY_CLEAR_TOP, if
 * that activity is already in the task, the activities above it are closed.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;

public class DeviceSelectionStudentsListener implements DialogInterface.OnClickListener {
    public final DeviceSelectionActivity activity;

    public DeviceSelectionStudentsListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(activity, DistributionStudentsActivity.class);
        Bundle bundle = new Bundle();
        // className is read when the button is clicked, not when the listener is built, so it
        // carries the latest selection.
        bundle.putString("CLASS", activity.className);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
