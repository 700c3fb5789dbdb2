/*
 * Completion callback for a Play services Task<Void> that does nothing: the constructor ignores
 * its argument and onComplete has an empty body.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class DeviceSelectionCompleteListener implements OnCompleteListener<Void> {

    public DeviceSelectionCompleteListener(DeviceSelectionActivity deviceSelectionActivity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }

}
