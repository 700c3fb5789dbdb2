package app.callbacks;

import com.ap.jagannavidyakanuka.activity.DeviceSelectionActivity;

import c.c.a.b.k.d_2;
import c.c.a.b.k.i;

/**
 * Takes no action on completion; the constructor argument is not kept.
 */
public class DeviceSelectionCompleteListener implements d_2<Void> {

    public DeviceSelectionCompleteListener(DeviceSelectionActivity deviceSelectionActivity) {
    }

    @Override
    public void a(i<Void> task) {
    }

}
