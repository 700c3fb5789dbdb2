/*
 * Covers the Head Master flow for verifying material received by transfer. The Verify received
 * material tile opens a Component list, a row opens Component_DetailsActivity, and its accept or
 * reject form is submitted to the test server. details() is the shared path into the form, and
 * transfer() reads the stored transfer back from server.state(). The last test walks the form's
 * checks in the order the screen applies them. It then covers the offline case, an expired
 * session, and a server refusal followed by a reload.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import app.config.AppState;
import testsupport.JobTest;

/** Verify received material: Component -> Component_DetailsActivity, for both kinds of Head Master. */
public class ComponentTest extends JobTest {

    /**
     * Each list's adapter is awaited before its rows are read. The row is found by matching its
     * name to the load id, so an id that is absent runs the index past the list's end and throws
     * instead of failing an assertion.
     */
    Component_DetailsActivity details(String user, String password, String loadId) throws Exception {
        Component list = fromTile(user, password, R.id.verify_received_material, Component.class);
        idleUntil(() -> list.componentsList.getAdapter() != null);
        int i = 0;
        while (!list.components.get(i).name.equals(loadId)) i++;
        Component_DetailsActivity details = tapRow(list, list.componentsList, i, R.id.card1, Component_DetailsActivity.class);
        idleUntil(() -> details.itemsList.getAdapter() != null);
        return details;
    }

    /**
     * Linear search of the server's transfers array by TRANSFER_ID. It returns null when nothing
     * matches, and the callers' getString calls would then throw.
     */
    static JSONObject transfer(JSONObject state, String id) throws Exception {
        for (int i = 0; i < state.getJSONArray("transfers").length(); i++)
            if (state.getJSONArray("transfers").getJSONObject(i).getString("TRANSFER_ID").equals(id)) return state.getJSONArray("transfers").getJSONObject(i);
        return null;
    }

    @Test
    public void complexHeadMasterAcceptsTransfer() throws Exception {
        Component_DetailsActivity details = details("hm_complex", "Hm@123", "TR1001");
        assertEquals("0526", details.items.get(0).code);
        assertEquals("20", details.items.get(0).value);
        details.findViewById(R.id.rb_accept).performClick();
        // GregorianCalendar months are zero-based, so month 5 is June and the view shows
        // 15/06/2024.
        pickDate(details.dateView, new GregorianCalendar(2024, 5, 15));
        assertEquals("15/06/2024", details.dateView.getText().toString());
        details.submitButton.performClick();
        assertEquals("Received material verified successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        JSONObject state = server.state();
        JSONObject tr = transfer(state, "TR1001");
        // Accepting stores status A, the picked date, and the shown item value 20 as the RECEIVED
        // count.
        assertEquals("A", tr.getString("STATUS"));
        assertEquals("15/06/2024", tr.getString("RECEIVED_DATE"));
        assertEquals(20, tr.getJSONArray("ITEMS").getJSONObject(0).getInt("RECEIVED"));
    }

    @Test
    public void schoolHeadMasterRejectsTransferWithRemarks() throws Exception {
        Component_DetailsActivity details = details("hm_school", "Hm@456", "TR1002");
        details.findViewById(R.id.rb_reject).performClick();
        details.remarksField.setText("Wrong sizes");
        details.submitButton.performClick();
        assertEquals("Transferred material rejected", dialogMessage());
        JSONObject tr = transfer(server.state(), "TR1002");
        // Rejecting stores status R, VERIFIED as Reject, and the typed remarks.
        assertEquals("R", tr.getString("STATUS"));
        assertEquals("Reject", tr.getString("VERIFIED"));
        assertEquals("Wrong sizes", tr.getString("REMARKS"));
    }

    @Test
    public void formChecksOfflineExpiredSessionAndReloadOnRefusal() throws Exception {
        Component_DetailsActivity details = details("hm_complex", "Hm@123", "TR1001");
        // Each incomplete submission shows one message: acknowledgement first, then remarks once
        // reject is picked, then the date once accept is picked. Each dialog is dismissed before
        // the next try.
        details.submitButton.performClick();
        assertEquals("Please acknowledge received material", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.rb_reject).performClick();
        details.submitButton.performClick();
        assertEquals("Please enter remarks", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        details.findViewById(R.id.rb_accept).performClick();
        details.submitButton.performClick();
        assertEquals("Please select date", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        pickDate(details.dateView, new GregorianCalendar(2024, 5, 15));
        online(false);
        details.submitButton.performClick();
        assertEquals("Please connect to Internet", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        online(true);
        // The real session id is kept and restored after the forced EXPIRED value, so the later
        // submissions in this test carry a valid session.
        String session = AppState.sessionId;
        AppState.sessionId = "EXPIRED";
        details.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        AppState.sessionId = session;
        // the same transfer verified meanwhile on another screen: the server refuses (203), OK reloads its details
        Component_DetailsActivity other = open(details.getIntent(), Component_DetailsActivity.class);
        idleUntil(() -> other.itemsList.getAdapter() != null);
        other.findViewById(R.id.rb_accept).performClick();
        pickDate(other.dateView, new GregorianCalendar(2024, 5, 16));
        other.submitButton.performClick();
        assertEquals("Received material verified successfully", dialogMessage());
        details.submitButton.performClick();
        assertEquals("No pending transfer TR1001 to your school", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent reload = nextStarted(details);
        // The reload intent carries LOAD_ID TR1001, and reopening it shows that no items are left
        // for the already verified transfer.
        assertEquals("TR1001", reload.getStringExtra("LOAD_ID"));
        open(reload, Component_DetailsActivity.class);
        assertEquals("No items available for selected component", dialogMessage());
    }
}
