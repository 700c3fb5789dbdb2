/*
 * Completion listener for removing location updates on the invoice screen; it keeps no state and
 * ignores the task's outcome.
 */
package app.callbacks;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SubmitInvoiceCompleteListener implements OnCompleteListener<Void> {
    public SubmitInvoiceCompleteListener(SubmitInvoiceActivity submitInvoiceActivity) { }

    @Override
    public void onComplete(Task<Void> task) {

    }

}
