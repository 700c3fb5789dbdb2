/*
 * Checks that delivery acceptance records a location only after a GPS fix whose accuracy is good
 * enough. After a MEO login the test stores the Delivery_Acceptance flag and reads the first
 * stored vehicle load, passing its columns as extras to VehicleDetailsNew. It answers every item
 * row, then feeds a 150 m fix, which only updates the waiting dialog, and a 30 m fix, which raises
 * the capture prompt. The same steps are then checked on Capture_Details with a 40 m fix, which
 * also starts the camera.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.database.SupplyDatabase;
import app.prefs.SessionPreferences;
import testsupport.JobTest;

public class VehicleLocationTest extends JobTest {

    @Test
    public void acceptanceAndItemsPhotoWaitForFixUnder100m() throws Exception {
        LoginActivity login = login("meo_gannavaram", "Meo@123");
        nextStarted(login);
        // The flag is committed before VehicleDetailsNew is created, so it is already stored when
        // the screen starts.
        SessionPreferences.getInstance(login).editor.putString("Flag", "Delivery_Acceptance").commit();
        // Each load is a list of column strings. The indexes read below (1, 6, 8, 4, 9, 11, 12)
        // map that row onto the screen's extras, so they must follow the column order that
        // getVehicleLoads returns.
        ArrayList<String> load = new SupplyDatabase(login).getVehicleLoads().get(0);
        VehicleDetailsNew details = open(new Intent(login, VehicleDetailsNew.class).putExtra("Vehicle_No", load.get(1))
                .putExtra("LoadNo", load.get(6)).putExtra("SupplierID", load.get(8)).putExtra("departDate", load.get(4))
                .putExtra("supplierName", load.get(9)).putExtra("itemName", load.get(11)).putExtra("itemId", load.get(12)),
                VehicleDetailsNew.class);
        RecyclerView rows = details.findViewById(R.id.rvNewVehicleDetails);
        // Each item row is given two yes answers and a remark, so the form is complete before save
        // starts the location step.
        for (int i = 0; i < details.items.size(); i++) {
            View row = row(rows, i);
            row.findViewById(R.id.rb_yes1).performClick();
            row.findViewById(R.id.rb_yes2).performClick();
            ((EditText) row.findViewById(R.id.et_remarks)).setText("Received");
        }
        // GPS is switched on before save, so the location request can begin instead of asking to
        // change settings.
        gps(true);
        details.findViewById(R.id.btnsave).performClick();
        gpsFix(150);
        // A 150 m fix is above the 100 m limit, so only the progress message changes and no prompt
        // appears.
        assertEquals("Please wait, getting location. Accuracy is 150.0 meters",
                shadowOf(details.progressDialog).getMessage().toString());
        gpsFix(30);
        assertEquals("Accuracy has reached 30.0 meters. Do you want to capture?", dialogMessage());
        // On this screen the positive button accepts the fix and moves on to VehicleDetails.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(details);
        assertEquals(VehicleDetails.class.getName(), next.getComponent().getClassName());
        // The fix reaches the activity as strings: latitude 16.5, longitude 80.6 and the last
        // accuracy, 30.0.
        assertEquals("16.5", details.extraText1);
        assertEquals("80.6", details.extraText2);
        assertEquals("30.0", details.extraText3);

        // The intent already carries the extras that VehicleDetailsNew passed on; only its target
        // class is changed, so Capture_Details opens with those extras.
        Capture_Details capture = open(next.setClass(login, Capture_Details.class), Capture_Details.class);
        capture.findViewById(R.id.iv_captureImage2).performClick();
        gpsFix(40);
        assertEquals("Accuracy has reached 40.0 meters. Do you want to capture?", dialogMessage());
        // Here the negative button accepts the fix, unlike the positive button used on
        // VehicleDetailsNew.
        capture.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The saved values appear asynchronously, so the test waits for the last one before
        // reading any of them.
        idleUntil(() -> capture.savedValue12 != null);
        assertEquals("16.5", capture.savedValue10);
        assertEquals("80.6", capture.savedValue11);
        assertEquals("40.0", capture.savedValue12);
        // Accepting the fix ends with a camera request started for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(capture).getNextStartedActivityForResult().intent.getAction());
    }
}
