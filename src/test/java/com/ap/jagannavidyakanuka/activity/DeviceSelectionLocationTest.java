/*
 * Opens DeviceSelectionActivity for a student with GPS on and feeds it a 30 m fix. The test checks
 * that the activity offers capture, stores the fix as latitude and longitude strings, and starts
 * the fingerprint RD service INFO action for a result.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.JobTest;

public class DeviceSelectionLocationTest extends JobTest {

    @Test
    public void fixOffersCaptureAndAsksTheRdService() throws Exception {
        gps(true);
        DeviceSelectionActivity device = open(new Intent(RuntimeEnvironment.getApplication(), DeviceSelectionActivity.class)
                .putExtra("CLASS", "1").putExtra("STUDENT_ID", "281602001020101").putExtra("AADHAR_TYPE", "A")
                .putExtra("FLAG", "A"), DeviceSelectionActivity.class);
        gpsFix(30);
        assertEquals("Accuracy has reached 30.0 meters. Do you want to capture?", dialogMessage());
        // The negative button is the one that leads to the stored location. The test waits until
        // latitude is set before reading both values.
        device.accuracyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> device.latitude != null);
        assertEquals("16.5", device.latitude);
        assertEquals("80.6", device.longitude);
        // The INFO intent is started for a result with request code 1.
        ShadowActivity.IntentForResult info = shadowOf(device).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        assertEquals(1, info.requestCode);
    }
}
