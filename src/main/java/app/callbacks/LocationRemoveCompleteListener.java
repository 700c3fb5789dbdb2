/*
 * Completion listener for a Task<Void> whose onComplete takes no action, whether the task
 * succeeded or failed.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationRemoveCompleteListener implements OnCompleteListener<Void> {
    public LocationRemoveCompleteListener(VehicleDetailsNew vehicleDetails) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
