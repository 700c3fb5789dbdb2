/*
 * Checks that capturing an invoice photo waits for a location fix. A 150 m fix only updates the
 * progress text with its accuracy. A 25 m fix asks for confirmation, and confirming stores
 * latitude, longitude and accuracy as strings and starts the camera.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.JobTest;

public class SubmitInvoiceLocationTest extends JobTest {

    @Test
    public void invoicePhotoWaitsForFixUnder100mThenOpensCamera() throws Exception {
        SubmitInvoiceActivity submit = open(new Intent(RuntimeEnvironment.getApplication(), SubmitInvoiceActivity.class),
                SubmitInvoiceActivity.class);
        gps(true);
        submit.findViewById(R.id.captureInvoice).performClick();
        gpsFix(150);
        assertEquals("Please wait, getting location. Accuracy is 150.0 meters",
                shadowOf(submit.progressDialog).getMessage().toString());
        gpsFix(25);
        assertEquals("Accuracy has reached 25.0 meters. Do you want to capture?", dialogMessage());
        // In this accuracy dialog the negative button is the one that accepts the fix and goes on
        // to capture.
        submit.accuracyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> submit.latitude != null);
        assertEquals("16.5", submit.latitude);
        assertEquals("80.6", submit.longitude);
        assertEquals("25.0", submit.accuracy);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(submit).getNextStartedActivityForResult().intent.getAction());
    }
}
