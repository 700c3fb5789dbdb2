package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Capture_Details;

/**
 * Completion callback that ignores both its constructor argument and the task result.
 */
public class CaptureDetailsTaskListener implements c.c.a.b.k.d_2<Void> {
    public CaptureDetailsTaskListener(Capture_Details capture_details) {
    }

    @Override
    public void a(c.c.a.b.k.i<Void> task) {
        // Nothing to do once the task completes.
    }
}
