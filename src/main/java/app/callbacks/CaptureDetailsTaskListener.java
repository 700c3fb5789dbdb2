/*
 * Completion callback for a Play services task started from the capture-details screen; it keeps
 * no reference to the screen and ignores the task's result.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CaptureDetailsTaskListener implements OnCompleteListener<Void> {
    public CaptureDetailsTaskListener(Capture_Details capture_details) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Nothing to do once the task completes.
    }
}
