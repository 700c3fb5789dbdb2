/*
 * Walks loads in transit through the acceptance screens against the test server.
 * Delivery_Acceptance lists vehicles, VehicleDetailsNew takes per-item quality and quantity
 * answers, and VehicleDetails takes received quantities and boxes. Capture_Details then takes
 * photos, remarks and a received date before a submit or an offline save. The static helpers each
 * advance one screen and return the next, so tests chain openLoad, answer, accept, quantities,
 * proceed and fill in that order. Assertions read the load back from server.state() and the local
 * SupplyDatabase, while online(false) and server.reset() drive the offline and session-expired
 * branches.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.database.SupplyDatabase;
import testsupport.JobTest;

/** MEO, Head Master and APC accept, save and upload, reject and quick-submit loads in transit to them. */
public class DeliveryAcceptanceTest extends JobTest {

    /** Taps a dashboard tile, then the first vehicle card of Delivery_Acceptance; returns its item screen. */
    static VehicleDetailsNew openLoad(DashboardActivity dash, int tile) throws Exception {
        dash.findViewById(tile).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        // Only row 0 is tapped, so each test works on the first load listed for its user.
        return tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, VehicleDetailsNew.class);
    }

    /** Answers quality (Yes/No) and quantity-as-specified Yes of each item, with remarks. */
    static void answer(VehicleDetailsNew items, boolean quality, boolean remarks) throws Exception {
        // Question 2 is always answered Yes, and only quality varies. Quality No is what sends the
        // save into the rejection path in the APC tests.
        for (int i = 0; i < items.adapter.getItemCount(); i++) {
            View r = row(items.vehicleDetailsList, i);
            ((RadioGroup) r.findViewById(R.id.rg_question1)).check(quality ? R.id.rb_yes1 : R.id.rb_no1);
            ((RadioGroup) r.findViewById(R.id.rg_question2)).check(R.id.rb_yes2);
            // The remarks include the row index, which the saved-load tests read back as Checked
            // item 0 and Checked item 1.
            if (remarks) ((EditText) r.findViewById(R.id.et_remarks)).setText("Checked item " + i);
        }
    }

    /** All items accepted: Save, a GPS fix under 100 m, the dialog's proceed button; returns the quantity screen. */
    static VehicleDetails accept(VehicleDetailsNew items) throws Exception {
        items.saveButton.performClick();
        // The 150 m fix alone does not satisfy the helper. The dialog asserted on is the one after
        // the 20 m fix, whose positive button is labelled Proceed to enter quantity.
        gpsFix(150);
        gpsFix(20);
        assertTrue(dialogMessage().startsWith("Accuracy has reached 20.0"));
        assertEquals("Proceed to enter quantity", pressDialogButton(DialogInterface.BUTTON_POSITIVE));
        return open(nextStarted(items), VehicleDetails.class);
    }

    /**
     * Takes string pairs, quantity then boxes, one pair per row. For ("40","4","29","3"), row 0
     * gets 40 and 4 and row 1 gets 29 and 3. An odd trailing value is dropped by the integer
     * division.
     */
    static void quantities(VehicleDetails screen, String... qtyAndBoxes) throws Exception {
        for (int i = 0; i < qtyAndBoxes.length / 2; i++) {
            View r = row(screen.vehicleList, i);
            ((EditText) r.findViewById(R.id.etquantityreceived)).setText(qtyAndBoxes[2 * i]);
            ((EditText) r.findViewById(R.id.etreceivedboxes)).setText(qtyAndBoxes[2 * i + 1]);
        }
    }

    static Capture_Details proceed(VehicleDetails screen) throws Exception {
        // Save asks for confirmation, and its positive answer starts Capture_Details.
        screen.saveButton.performClick();
        assertEquals("Do you want to proceed ?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        return open(nextStarted(screen), Capture_Details.class);
    }

    /** Challan photo, items photo after a GPS fix, remarks and today's date as received date. */
    static void fill(Capture_Details capture) throws Exception {
        capture.captureImage1View.performClick();
        // Both camera results go to capture.photoFile. The items photo needs a GPS fix first, and
        // the dialog raised by that fix is closed with its negative button before the camera
        // result is delivered.
        camera(capture, capture.photoFile);
        capture.captureImage2View.performClick();
        gpsFix(20);
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        camera(capture, capture.photoFile);
        capture.remarksInput.setText("Received in full");
        capture.receivedDateView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The DatePickerDialog is confirmed as shown, with no date set on it by the test.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void meoAcceptsLoadAndIsLoggedInAgain() throws Exception {
        DashboardActivity dash = dashboard("meo_gannavaram", "Meo@123");
        assertEquals("Delivery Details", ((TextView) dash.findViewById(R.id.label1)).getText().toString());
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        View card = row(loads.rvDeliveryAcceptance, 0);
        // The four card fields are joined with spaces, so one assertion covers vehicle, driver,
        // supplier and supplied quantity.
        assertEquals("AP16TX1234 Ramesh Kumar Andhra Textiles 70", text(card, R.id.tvvehiclenumber) + " " + text(card, R.id.tvdrivername)
                + " " + text(card, R.id.tvsupplierName) + " " + text(card, R.id.tvsuppliedquantity));
        card.findViewById(R.id.card1).performClick();
        VehicleDetailsNew items = open(nextStarted(loads), VehicleDetailsNew.class);
        // Row 0 is Uniforms, size 26, with 40 supplied in 4 boxes. These are the limits the
        // quantity checks later enforce.
        assertEquals("Uniforms 26 40 4", text(row(items.vehicleDetailsList, 0), R.id.tvitemname) + " " + text(row(items.vehicleDetailsList, 0), R.id.tvsize)
                + " " + text(row(items.vehicleDetailsList, 0), R.id.tvquantitysupllied) + " " + text(row(items.vehicleDetailsList, 0), R.id.tvsuppliedboxes));
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        // 29 is entered for item 1, and the server later stores that 29 as its RECEIVED_QTY.
        quantities(quantities, "40", "4", "29", "3");
        Capture_Details capture = proceed(quantities);
        fill(capture);
        capture.submitButton.performClick();
        assertEquals("Load LD1001 received successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1001");
        assertEquals("R", load.getString("STATUS"));
        assertEquals(29, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
        assertEquals("Received in full", load.getString("RECEIVED_REMARKS"));
        // A successful online submit leaves no vehicle loads in the local database.
        assertTrue(new SupplyDatabase(capture).getVehicleLoads().isEmpty());
    }
    @Test
    public void headMasterSavesOfflineAndUploadsLater() throws Exception {
        DashboardActivity dash = dashboard("hm_complex", "Hm@123");
        VehicleDetailsNew items = openLoad(dash, R.id.newLoadEnryCv);
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        quantities(quantities, "30", "3", "20", "2");
        Capture_Details capture = proceed(quantities);
        // Going offline before fill makes Save store the load locally. The server still holds
        // status T for LD1002, and the new-load list shows No data found.
        online(false);
        fill(capture);
        capture.saveButton.performClick();
        assertEquals("Data Saved", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        dash = open(nextStarted(capture), DashboardActivity.class);
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        assertEquals("No data found", dialogMessage());
        assertEquals("T", load(server.state(), "LD1002").getString("STATUS"));

        online(true);
        // The savedLoadsCv tile reopens the stored load with its answers. Index 16 of item 1 holds
        // Yes, and its remarks, quantities and capture remarks are refilled, so only the GPS fixes
        // and confirmations are repeated before Submit.
        items = openLoad(dash, R.id.savedLoadsCv);
        assertEquals("Yes", items.items.get(1).get(16));
        assertEquals("Checked item 1", ((EditText) row(items.vehicleDetailsList, 1).findViewById(R.id.et_remarks)).getText().toString());
        quantities = accept(items);
        assertEquals("20", ((EditText) row(quantities.vehicleList, 1).findViewById(R.id.etquantityreceived)).getText().toString());
        capture = proceed(quantities);
        assertEquals("Received in full", capture.remarksInput.getText().toString());
        capture.submitButton.performClick();
        assertEquals("Load LD1002 received successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1002");
        assertEquals("R", load.getString("STATUS"));
        // The upload records the logged-in user as RECEIVED_BY and stores a non-empty challan
        // photo.
        assertEquals("hm_complex", load.getString("RECEIVED_BY"));
        assertEquals(20, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
        assertFalse(load.getString("CHALLAN_PHOTO").isEmpty());
    }

    @Test
    public void apcRejectsLoadAndIsLoggedInAgain() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("apc_krishna", "Apc@123"), R.id.newLoadEnryCv);
        answer(items, false, true);
        // With quality No, Save first demands a photo. Once the camera fills items.imageFile, Save
        // warns of rejection, and a 30 m fix then offers Submit.
        items.saveButton.performClick();
        assertEquals("Please capture image", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        row(items.vehicleDetailsList, 0).findViewById(R.id.iv_captureImage1).performClick();
        camera(items, items.imageFile);
        items.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        assertEquals("Submit", pressDialogButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Load LD1003 rejected", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(items).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1003");
        // Rejection stores status X and the item answer No, and the local database is left with no
        // vehicle loads.
        assertEquals("X", load.getString("STATUS"));
        assertEquals("No", load.getJSONArray("ITEMS").getJSONObject(0).getString("QUALITY_CONDITION_RADIO"));
        assertEquals("LD1003_0601.jpg", load.getJSONArray("ITEMS").getJSONObject(0).getString("IMAGE"));
        assertTrue(new SupplyDatabase(items).getVehicleLoads().isEmpty());
    }

    @Test
    public void meoQuickSubmitsReceivedQuantities() throws Exception {
        // Submit on the quantity screen sends the quantities directly and skips Capture_Details.
        // The server then marks LD1001 R with 30 for item 1.
        VehicleDetails quantities = openQuantities();
        quantities(quantities, "40", "4", "30", "3");
        quantities.submitButton.performClick();
        assertEquals("Data Submitted Successfully", dialogMessage());
        JSONObject load = load(server.state(), "LD1001");
        assertEquals("R", load.getString("STATUS"));
        assertEquals(30, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
    }

    /**
     * Shared start for the MEO tests: every item is answered good and the GPS fix accepted, and
     * the quantity screen is returned.
     */
    static VehicleDetails openQuantities() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("meo_gannavaram", "Meo@123"), R.id.newLoadEnryCv);
        answer(items, true, true);
        return accept(items);
    }
    /** Shows the message of a failed check and closes it. */
    static void check(View button, String message) throws Exception {
        button.performClick();
        assertEquals(message, dialogMessage());
        // The negative button closes the message, and the screen stays open, so the next check
        // runs on the same form.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void itemAndQuantityChecksShowTheirMessages() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("meo_gannavaram", "Meo@123"), R.id.newLoadEnryCv);
        // Checks run in a fixed order. First come quality, quantity-as-specified and remarks, then
        // received quantity with its bound 40 (41 fails), then boxes with their bound 4 (5 fails).
        // Each step fixes only what the previous message asked for.
        check(items.saveButton, "Please select quality of the item(s)");
        ((RadioGroup) row(items.vehicleDetailsList, 0).findViewById(R.id.rg_question1)).check(R.id.rb_yes1);
        check(items.saveButton, "Please select whether quantity received as specified or not");
        answer(items, true, false);
        check(items.saveButton, "Please enter remarks");
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        check(quantities.saveButton, "Please enter received quantity for items :Uniforms - 26");
        quantities(quantities, "41", "4", "30", "3");
        check(quantities.saveButton, "Received Quantity for item Uniforms - 26 should be less than or equal to Quantity Supplied :40");
        quantities(quantities, "40", "", "30", "3");
        check(quantities.saveButton, "Please enter the number of received boxes for item :Uniforms - 26");
        quantities(quantities, "40", "5", "30", "3");
        check(quantities.saveButton, "Number of received boxes for item Uniforms - 26 should be less than or equal to number of supplied boxes : 4");
    }

    @Test
    public void quickSubmitChecksQuantitiesOfflineAndSessionExpiry() throws Exception {
        VehicleDetails quantities = openQuantities();
        // The last request is snapshotted, so the assertions below prove the failed check sent
        // nothing and left LD1001 at T.
        String sent = server.state().getJSONObject("lastRequest").toString();
        quantities(quantities, "44", "4", "30", "3");
        check(quantities.submitButton, "Received Quantity for item Uniforms - 26 should be less than or equal to Quantity Supplied :40");
        assertEquals(sent, server.state().getJSONObject("lastRequest").toString());
        assertEquals("T", load(server.state(), "LD1001").getString("STATUS"));
        quantities(quantities, "40", "4", "30", "3");
        online(false);
        check(quantities.submitButton, "Please turn on Internet again");
        online(true);
        // After server.reset() the next submit gets the session-expired message, and OK leads to
        // LoginActivity.
        server.reset();
        quantities.submitButton.performClick();
        assertEquals("Session Expired. Need to login", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(quantities).getComponent().getClassName());
    }

    @Test
    public void captureChecksOfflineAndTheServersRefusals() throws Exception {
        VehicleDetails quantities = openQuantities();
        quantities(quantities, "40", "4", "30", "3");
        Capture_Details capture = proceed(quantities);
        // The capture checks come in order: challan photo, items photo, remarks, received date,
        // then connection. The test alternates submit and save and gets the same sequence of
        // messages.
        check(capture.submitButton, "Please capture challan image");
        capture.captureImage1View.performClick();
        camera(capture, capture.photoFile);
        check(capture.saveButton, "Please capture items image");
        capture.captureImage2View.performClick();
        gpsFix(20);
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        camera(capture, capture.photoFile);
        check(capture.submitButton, "Please enter remarks");
        capture.remarksInput.setText("Received");
        check(capture.submitButton, "Please select received date");
        capture.receivedDateView.performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        online(false);
        check(capture.submitButton, "Please turn on Internet again");
        online(true);

        // The still-open quantity screen quick-submits LD1001 first. The capture screen's submit
        // is then refused as an invalid load and leads to LoginActivity.
        quantities.submitButton.performClick();
        assertEquals("Data Submitted Successfully", dialogMessage());
        capture.submitButton.performClick();
        assertEquals("Invalid load LD1001", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        server.reset();
        capture.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        // After the reset, the server reports LD1001 with status T again.
        assertEquals("T", load(server.state(), "LD1001").getString("STATUS"));
    }

    @Test
    public void rejectionOfflineIsSavedAndItsUploadMeetsSessionExpiry() throws Exception {
        DashboardActivity dash = dashboard("apc_krishna", "Apc@123");
        VehicleDetailsNew items = openLoad(dash, R.id.newLoadEnryCv);
        answer(items, false, true);
        row(items.vehicleDetailsList, 0).findViewById(R.id.iv_captureImage1).performClick();
        camera(items, items.imageFile);
        // Offline, the rejection is saved instead of submitted, and the saved item keeps No at
        // index 16.
        online(false);
        items.saveButton.performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data Saved", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        dash = open(nextStarted(items), DashboardActivity.class);
        assertEquals("No", new SupplyDatabase(dash).getSavedItems("LD1003").get(0).get(16));

        online(true);
        // The reset comes before reopening, so the upload of the saved rejection meets the
        // session-expired reply. Index 19 of the reloaded item holds its remarks.
        server.reset();
        items = openLoad(dash, R.id.savedLoadsCv);
        assertEquals("Checked item 0", items.items.get(0).get(19));
        items.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(items).getComponent().getClassName());
    }
}
