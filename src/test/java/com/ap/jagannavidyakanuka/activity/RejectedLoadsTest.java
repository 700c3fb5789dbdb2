/*
 * Walks the rejected-load screens for several roles and checks both what each screen shows and the
 * JSON state kept by `server`. Each test signs in, then moves from screen to screen by taking the
 * `Intent` the current activity started and opening it as the next activity. `loads()` wraps the
 * first three hops. The supplier test and the checks test repeat those hops inline because they
 * must inspect the item card screen in between. MEO and DEO accounts can edit and submit, while
 * the supplier, `hm_complex` and `meo2_gannavaram` accounts get view-only forms. Rows of lists
 * that load asynchronously are read only after `idleUntil` sees their adapter field set.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testsupport.JobTest;

/** Rejected loads from the dashboard tile through the item, load, place and item screens. */
public class RejectedLoadsTest extends JobTest {

    /** Dashboard tile, item card, first load card: returns the load list. */
    static Delivery_Acceptance loads(DashboardActivity dash, int card) throws Exception {
        // The card id passed by the caller selects which item's rejected loads are fetched; these
        // tests use `shoesCv`, `bagsCv` and `uniformsCv`.
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        items.findViewById(card).performClick();
        // Returns as soon as the load list activity exists, before any row is read. For bags, the
        // caller finds the "No data found" dialog already shown by this screen.
        return open(nextStarted(items), Delivery_Acceptance.class);
    }

    /**
     * An MEO reopens rejected load LD1004 through a school list, views its stored photo, marks
     * both items acceptable, enters received quantities, finishes the capture form, and the server
     * then stores the load with STATUS R.
     */
    @Test
    public void meoReinspectsRejectedLoadAndAcceptsIt() throws Exception {
        Delivery_Acceptance loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.shoesCv);
        assertEquals("Rejected Loads - Vehicle List", loads.title.getText().toString());
        // The first vehicle row carries the load LD1004 that the later dialog and the server index
        // 3 refer to.
        assertEquals("AP16BC5678", text(row(loads.rvDeliveryAcceptance, 0), R.id.tvvehiclenumber));
        SchoolMandal places = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, SchoolMandal.class);
        // Rows are read only after `schoolAdapter` is non-null, so the title and first school are
        // checked against loaded data.
        idleUntil(() -> places.schoolAdapter != null);
        // The title depends on the role: an MEO gets schools here, while the DEO and `meo2` tests
        // on the same load get "List of Mandals".
        assertEquals("List of Schools", places.titleView.getText().toString());
        assertEquals("ZPHS Gannavaram", text(row(places.recyclerView, 0), R.id.tv_schoolname));
        VehicleDetailsNew details = tapRow(places, places.recyclerView, 0, R.id.card1, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.VISIBLE, details.saveButton.getVisibility());
        // One row per item on the load, two in all. Row 0 still holds the earlier answer of No to
        // question one.
        assertEquals(2, details.adapter.getItemCount());
        View r = row(details.vehicleDetailsList, 0);
        assertEquals(R.id.rb_no1, ((RadioGroup) r.findViewById(R.id.rg_question1)).getCheckedRadioButtonId());
        // On an editable form the camera icon opens a dialog whose negative button views the
        // stored photo. In the supplier test that button is hidden and positive does the same.
        r.findViewById(R.id.iv_captureImage1).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent photo = nextStarted(details);
        // The photo URL is the server base URL plus `images/` plus the stored file name. The DEO
        // test later finds that same name as the first item's IMAGE.
        assertEquals(server.baseUrl() + "images/LD1004_0405.png", photo.getStringExtra("image"));
        ViewphotoActivity view = open(photo, ViewphotoActivity.class);
        // The viewer fetches the bitmap in the background. Waiting for the bitmap and for the
        // loading dialog to close, then checking its width of 60, proves the image was actually
        // decoded.
        idleUntil(() -> view.bitmap != null && !view.loadingDialog.isShowing());
        assertEquals(60, view.bitmap.getWidth());
        // Every row needs answers and a remark before save moves on. The DEO test shows that a
        // missing remark stops the save.
        for (int i = 0; i < 2; i++) {
            View item = row(details.vehicleDetailsList, i);
            ((RadioGroup) item.findViewById(R.id.rg_question1)).check(R.id.rb_yes1);
            ((RadioGroup) item.findViewById(R.id.rg_question2)).check(R.id.rb_yes2);
            ((EditText) item.findViewById(R.id.et_remarks)).setText("Replaced " + i);
        }
        // After save, `gpsFix(20)` feeds a location fix, and the positive button on the following
        // dialog lets the quantity screen start.
        details.saveButton.performClick();
        gpsFix(20);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        VehicleDetails quantities = open(nextStarted(details), VehicleDetails.class);
        // Each of the two rows receives 15 items in 3 boxes. The server later reports RECEIVED_QTY
        // 15 for item 0.
        for (int i = 0; i < 2; i++) {
            View q = row(quantities.vehicleList, i);
            ((EditText) q.findViewById(R.id.etquantityreceived)).setText("15");
            ((EditText) q.findViewById(R.id.etreceivedboxes)).setText("3");
        }
        quantities.saveButton.performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Capture_Details capture = open(nextStarted(quantities), Capture_Details.class);
        // The rejected path ends in the same capture screen as normal delivery acceptance, so that
        // test's `fill` completes it here.
        DeliveryAcceptanceTest.fill(capture);
        capture.submitButton.performClick();
        assertEquals("Load LD1004 received successfully", dialogMessage());
        // LD1004 is element 3 of the server's `loads` array. RECEIVED_BY records the signed-in
        // user.
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(3);
        assertEquals("R", load.getString("STATUS"));
        assertEquals("meo_gannavaram", load.getString("RECEIVED_BY"));
        assertEquals(15, load.getJSONArray("ITEMS").getJSONObject(0).getInt("RECEIVED_QTY"));
    }

    /**
     * A DEO reaches the same load through a mandal list and keeps it rejected. The submission is
     * first refused offline, then sent once back online, and the app returns to the dashboard.
     */
    @Test
    public void deoRejectsLoadAgainFromMandalList() throws Exception {
        Delivery_Acceptance loads = loads(dashboard("deo_krishna", "Deo@123"), R.id.shoesCv);
        SchoolMandal places = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Mandals", places.titleView.getText().toString());
        assertEquals("Gannavaram", text(row(places.recyclerView, 0), R.id.tv_schoolname));
        VehicleDetailsNew details = tapRow(places, places.recyclerView, 0, R.id.card1, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.VISIBLE, details.saveButton.getVisibility());
        // Row 0 shows the remark saved at the first rejection. Row 1 has none, so the first save
        // stops with "Please enter remarks".
        assertEquals("Soles coming off", text(row(details.vehicleDetailsList, 0), R.id.et_remarks));
        details.saveButton.performClick();
        assertEquals("Please enter remarks", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) row(details.vehicleDetailsList, 1).findViewById(R.id.et_remarks)).setText("Size 6 fine");
        // Offline, the flow still asks to confirm the rejection and takes a fix; only at
        // submission does it ask for the Internet. The whole sequence must then be repeated from
        // the save button.
        online(false);
        details.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        gpsFix(20);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Connect to Internet to submit the Rejected load", dialogMessage());
        online(true);
        details.saveButton.performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        gpsFix(20);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The message names the load id. Confirming it starts `DashboardActivity`.
        assertEquals("Load LD1004 rejected", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // STATUS X marks this rejection. The remark typed into row 1 becomes item 1's REMARK, and
        // item 0 keeps its original IMAGE file name.
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(3);
        assertEquals("X", load.getString("STATUS"));
        assertEquals("deo_krishna", load.getString("RECEIVED_BY"));
        assertEquals("Size 6 fine", load.getJSONArray("ITEMS").getJSONObject(1).getString("REMARK"));
        assertEquals("LD1004_0405.png", load.getJSONArray("ITEMS").getJSONObject(0).getString("IMAGE"));
    }

    /**
     * A supplier sees only the shoes card and reaches the load through schools. The form is
     * read-only: save is hidden, answers and remarks are disabled, and the photo dialog offers
     * only the view button.
     */
    @Test
    public void supplierViewsRejectedLoadReadOnly() throws Exception {
        DashboardActivity dash = dashboard("supplier_others", "Others@123");
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        // `loads()` is not used here because the card visibility must be checked before a card is
        // tapped. For `supplier_others` the bags card is gone.
        assertEquals(View.VISIBLE, items.shoesCard.getVisibility());
        assertEquals(View.GONE, items.bagsCard.getVisibility());
        items.shoesCard.performClick();
        Delivery_Acceptance loads = open(nextStarted(items), Delivery_Acceptance.class);
        SchoolMandal places = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Schools", places.titleView.getText().toString());
        VehicleDetailsNew details = tapRow(places, places.recyclerView, 0, R.id.card1, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.GONE, details.saveButton.getVisibility());
        View r = row(details.vehicleDetailsList, 0);
        assertFalse(r.findViewById(R.id.rb_yes1).isEnabled());
        assertFalse(r.findViewById(R.id.et_remarks).isEnabled());
        r.findViewById(R.id.iv_captureImage1).performClick();
        // On the view-only form the negative button of the photo dialog is hidden, so the positive
        // button is the one that starts the photo viewer.
        assertEquals(View.GONE, ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(server.baseUrl() + "images/LD1004_0405.png", nextStarted(details).getStringExtra("image"));
    }

    /**
     * Two view-only roles. For `hm_complex` the load row opens the item form directly, with no
     * place list. `meo2_gannavaram` gets mandals like a DEO but has no save button and disabled
     * answers.
     */
    @Test
    public void headMasterAndDesignation05MeoOnlyView() throws Exception {
        Delivery_Acceptance loads = loads(dashboard("hm_complex", "Hm@123"), R.id.shoesCv);
        VehicleDetailsNew details = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(2, details.adapter.getItemCount());
        assertEquals(View.GONE, details.saveButton.getVisibility());

        // The second login opens a fresh dashboard, and `loads` is reused for that account's list.
        loads = loads(dashboard("meo2_gannavaram", "Meo@456"), R.id.shoesCv);
        SchoolMandal places = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Mandals", places.titleView.getText().toString());
        VehicleDetailsNew view = tapRow(places, places.recyclerView, 0, R.id.card1, VehicleDetailsNew.class);
        idleUntil(() -> view.adapter != null);
        assertEquals(View.GONE, view.saveButton.getVisibility());
        assertFalse(row(view.vehicleDetailsList, 1).findViewById(R.id.rb_no2).isEnabled());
    }

    /**
     * Error paths: an empty books list, an expired session, offline, no bags data, and a uniforms
     * place row with no schools behind it.
     */
    @Test
    public void rejectedLoadChecks() throws Exception {
        DashboardActivity dash = dashboard("supplier_dict", "Dict@123");
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        items.booksCard.performClick();
        assertEquals("No loads available", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // After `server.reset()` the same books tap reports an expired session instead of an empty
        // list.
        server.reset();
        items.booksCard.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        online(false);
        items.booksCard.performClick();
        assertEquals("Please turn on Internet again", dialogMessage());
        online(true);

        // For bags, dismissing "No data found" sends the user back by starting
        // `ItemDetailsActivity` again.
        Delivery_Acceptance loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.bagsCv);
        assertEquals("No data found", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ItemDetailsActivity.class.getName(), nextStarted(loads).getComponent().getClassName());
        loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.uniformsCv);
        SchoolMandal places = tapRow(loads, loads.rvDeliveryAcceptance, 0, R.id.card1, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        // The uniforms place row opens no screen; it shows the no-schools dialog instead.
        row(places.recyclerView, 0).findViewById(R.id.card1).performClick();
        assertEquals("No schools available to select, contact DB team", dialogMessage());
    }
}
