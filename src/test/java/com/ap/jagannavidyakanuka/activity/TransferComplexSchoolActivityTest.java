/*
 * Tests material transfer. `sizes()` picks a school by id and a component by title from the
 * transfer tile and returns the item screen, where a quantity is typed per size row. Submitting
 * records a transfer on the server, and `lastTransfer()` reads it back: FROM and TO are
 * pipe-joined codes ending in a school id or -1. The tests cover an MEO and a complex head master
 * sending material, the per-row quantity checks, offline and expired-session attempts, and an
 * account with no schools.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppState;
import testsupport.JobTest;

/** Transfer material: TransferComplexSchoolActivity -> TransferComponentActivity -> ItemListCSchoolsMeoActivity. */
public class TransferComplexSchoolActivityTest extends JobTest {

    /**
     * Waits for each list to load before scanning it. Both scans assume the school id and
     * component title are listed.
     */
    ItemListCSchoolsMeoActivity sizes(String user, String password, String school, String component) throws Exception {
        TransferComplexSchoolActivity schools = fromTile(user, password, R.id.transferMaterialCschools, TransferComplexSchoolActivity.class);
        idleUntil(() -> schools.adapter != null);
        int s = 0;
        while (!schools.schoolDetails.get(s).get(0).equals(school)) s++;
        TransferComponentActivity components = tapRow(schools, schools.complexSchoolsList, s, 0, TransferComponentActivity.class);
        idleUntil(() -> components.componentsList.getAdapter() != null);
        int c = 0;
        while (!components.components.get(c).title.equals(component)) c++;
        ItemListCSchoolsMeoActivity items = tapRow(components, components.componentsList, c, R.id.card_component, ItemListCSchoolsMeoActivity.class);
        // `findViewHolderForAdapterPosition(0)` stays null until the list has laid out rows.
        // Waiting for it lets `qty(items, 0)` read a bound row.
        idleUntil(() -> items.itemListAdapter != null && items.itemsRecycler.findViewHolderForAdapterPosition(0) != null);
        return items;
    }

    static EditText qty(ItemListCSchoolsMeoActivity items, int row) {
        return items.itemsRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvtransferedQuantity);
    }

    /**
     * The newest transfer is the last element of the array. An empty array would fail here.
     */
    static JSONObject lastTransfer(JSONObject state) throws Exception {
        JSONArray t = state.getJSONArray("transfers");
        return t.getJSONObject(t.length() - 1);
    }

    @Test
    public void meoTransfersToComplexSchoolWhichThenSeesIt() throws Exception {
        ItemListCSchoolsMeoActivity items = sizes("meo_gannavaram", "Meo@123", "28160200101", "05");
        // Row 0 is size 26 with 20 available to transfer.
        assertEquals("26", items.items.get(0).get(1));
        assertEquals("20", items.items.get(0).get(2));
        qty(items, 0).setText("5");
        items.submitButton.performClick();
        // TR1101 is the transfer id. The receiving complex head master later sees it as the last
        // entry in their received components.
        assertEquals("Material transferred to ZPHS Gannavaram (TR1101)", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(items).getComponent().getClassName());

        JSONObject tr = lastTransfer(server.state());
        // FROM ends in -1 for the MEO, and TO ends in the chosen school's id. One item row with
        // QTY 5 was sent.
        assertEquals("501|50102|-1", tr.getString("FROM"));
        assertEquals("501|50102|28160200101", tr.getString("TO"));
        assertEquals(1, tr.getJSONArray("ITEMS").length());
        assertEquals(5, tr.getJSONArray("ITEMS").getJSONObject(0).getInt("QTY"));

        Component received = fromTile("hm_complex", "Hm@123", R.id.verify_received_material, Component.class);
        idleUntil(() -> received.componentsList.getAdapter() != null);
        assertEquals("TR1101", received.components.get(received.components.size() - 1).name);
    }

    @Test
    public void complexHeadMasterTransfersToItsSchool() throws Exception {
        ItemListCSchoolsMeoActivity items = sizes("hm_complex", "Hm@123", "28160200102", "02");
        qty(items, 0).setText("7");
        items.submitButton.performClick();
        assertEquals("Material transferred to MPPS Kesarapalli (TR1101)", dialogMessage());
        JSONObject tr = lastTransfer(server.state());
        // Here FROM ends in the complex school's id, and BY records the sender's user name.
        assertEquals("501|50102|28160200101", tr.getString("FROM"));
        assertEquals("501|50102|28160200102", tr.getString("TO"));
        assertEquals("hm_complex", tr.getString("BY"));
    }

    @Test
    public void quantityChecksOfflineAndExpiredSession() throws Exception {
        ItemListCSchoolsMeoActivity items = sizes("meo_gannavaram", "Meo@123", "28160200101", "05");
        int before = server.state().getJSONArray("transfers").length();
        // Blank and 21 are both refused for size 26. 20, equal to the available amount, passes
        // these checks and reaches the offline check.
        qty(items, 0).setText("");
        items.submitButton.performClick();
        assertEquals("Please enter Transfered quantity for item :26", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        qty(items, 0).setText("21");
        items.submitButton.performClick();
        assertEquals("Transfered quantity for item :26 should be less than available quantity", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        qty(items, 0).setText("20");
        online(false);
        items.submitButton.performClick();
        assertEquals("Please turn on Internet again", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(true);
        AppState.sessionId = "EXPIRED";
        items.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(items).getComponent().getClassName());
        // None of the refused, offline or expired attempts added a transfer.
        assertEquals(before, server.state().getJSONArray("transfers").length());
    }

    @Test
    public void noSchoolsToTransferToLeadsBackToDashboard() throws Exception {
        LoginActivity login = login("hm_school", "Hm@456");
        nextStarted(login);
        TransferComplexSchoolActivity schools = open(new Intent(login, TransferComplexSchoolActivity.class), TransferComplexSchoolActivity.class);
        // `hm_school` has no schools to transfer to, so the list shows "No Schools Available", and
        // confirming starts `DashboardActivity`.
        assertEquals("No Schools Available", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(schools).getComponent().getClassName());
    }
}
