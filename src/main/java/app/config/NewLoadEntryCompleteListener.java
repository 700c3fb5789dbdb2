/*
 * OnCompleteListener for a Void task that does nothing on completion and keeps no reference to the
 * activity it is given.
 */
package app.config;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NewLoadEntryCompleteListener implements OnCompleteListener<Void> {
    public NewLoadEntryCompleteListener(final NewLoadEntryActivity activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
