package app.callbacks;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;

import c.c.a.b.d.l.b_2;
import c.c.a.b.d.l.g;
import c.c.a.b.k.e_2;

public class DeviceSelectionLocationFailureListener implements e_2 {


    public final DeviceSelectionActivity activity;

    public DeviceSelectionLocationFailureListener(DeviceSelectionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(Exception e) {
        // Precondition: the failure must be a b_2. Any other type throws here, before the progress
        // dialog is closed.
        int statusCode = ((b_2) e).j.k;

        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        // Status codes other than 6 and 8502 only close the progress dialog and show nothing more.
        switch (statusCode) {
            // resolution required
            case 6:
                // If sending the resolution intent fails, the exception is swallowed and the user
                // sees nothing.
                try {
                    // Let the user resolve the problem; 100 is the request code
                    g rae = (g) e;
                    rae.a(activity, 100);
                } catch (IntentSender.SendIntentException sie) {
                }
                break;
            // settings change unavailable
            case 8502:
                activity.showAlert("Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.");
        }
    }
}
