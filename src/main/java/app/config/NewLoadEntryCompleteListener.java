package app.config;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import c.c.a.b.k.d_2;
import c.c.a.b.k.i;

/**
 * Keeps no state: the activity argument is dropped, and a() ignores its argument and does nothing.
 */
public class NewLoadEntryCompleteListener implements d_2<Void> {
    public NewLoadEntryCompleteListener(final NewLoadEntryActivity activity) {
    }

    @Override
    public void a(i<Void> task) {
    }
}
