/*
 * Checks the vehicle-photo button on the new load entry screen. With GPS on, a poor fix only
 * updates the waiting dialog, and a fix under 100 m raises the capture prompt. Accepting that
 * prompt stores the fix and starts the camera. With GPS off, the screen asks to resolve the
 * location settings instead.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.JobTest;

public class NewLoadEntryLocationTest extends JobTest {

    /**
     * Opens the entry screen directly, with the username extra present but set to null.
     */
    private static NewLoadEntryActivity openEntry() {
        return open(new Intent(RuntimeEnvironment.getApplication(), NewLoadEntryActivity.class)
                .putExtra("username", (String) null), NewLoadEntryActivity.class);
    }

    @Test
    public void vehiclePhotoWaitsForFixUnder100mThenOpensCamera() throws Exception {
        NewLoadEntryActivity entry = openEntry();
        gps(true);
        entry.findViewById(R.id.vehicle_captureImage).performClick();
        gpsFix(150);
        assertEquals("Please wait, getting location. Accuracy is 150.0 meters",
                shadowOf(entry.progressDialog).getMessage().toString());
        gpsFix(20);
        assertEquals("Accuracy has reached 20.0 meters. Do you want to capture?", dialogMessage());
        // On this screen the negative button is the one that accepts the fix.
        entry.accuracyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The fix is stored asynchronously, so the test waits for latitude to be set before
        // checking all three values.
        idleUntil(() -> entry.latitude != null);
        assertEquals("16.5", entry.latitude);
        assertEquals("80.6", entry.longitude);
        assertEquals("20.0", entry.accuracyValue);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(entry).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void gpsOffAsksToResolveLocationSettings() throws Exception {
        NewLoadEntryActivity entry = openEntry();
        gps(false);
        entry.findViewById(R.id.vehicle_captureImage).performClick();
        idleUntil(() -> shadowOf(entry).getLastIntentSenderRequest() != null);
        // The settings resolution is started through an intent sender with request code 100, and
        // no waiting dialog is shown meanwhile.
        assertEquals(100, shadowOf(entry).getLastIntentSenderRequest().requestCode);
        assertFalse(entry.progressDialog.isShowing());
    }
}
