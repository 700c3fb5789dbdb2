package app.callbacks;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

/**
 * Completion callback that does nothing. The activity argument is not kept.
 */
public class SubmitInvoiceCompleteListener implements c.c.a.b.k.d_2<Void> {
    public SubmitInvoiceCompleteListener(SubmitInvoiceActivity submitInvoiceActivity) { }

    @Override
    public void a(c.c.a.b.k.i<Void> task) {

    }

}
