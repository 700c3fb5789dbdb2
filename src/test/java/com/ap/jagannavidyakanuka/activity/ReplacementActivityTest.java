/*
 * Covers replacement requests from both sides. A head master opens a component from the
 * replacement dashboard, picks a size, enters quantity, reasons and remarks, and submits. An MEO
 * or DEO then opens that school's request through `ReplacementSchoolsActivity` and approves it.
 * The helpers chain together: `component()` finds the card for a component id, `approval()` adds
 * the school step, `pickSize()` selects a size and lets the form refresh, and `request()` looks up
 * the stored request in the server's JSON. Tests check field values, enabled state and visibility
 * on screen, and STATUS, QTY and APPROVED_BY on the server.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppState;
import app.database.DatabaseHelper;
import testsupport.JobTest;

/** Request a replacement (Head Master), approve it (MEO, DEO): ReplacementDashboardActivity -> ReplacementActivity. */
public class ReplacementActivityTest extends JobTest {
    /**
     * Card ids in component-id order, indexed by the id minus one: "02" gives index 1,
     * `replacement_beltsCv`, and "05" gives index 4, `replacement_uniformsCv`.
     */
    static final int[] CARDS = {R.id.replacement_bagsCv, R.id.replacement_beltsCv, R.id.replacement_booksCv, R.id.replacement_shoesCv, R.id.replacement_uniformsCv};

    /** Opens the replacement tile and taps the card of the component; returns the screen the tap opens. */
    static <T extends Activity> T component(String user, String password, String id, Class<T> type) throws Exception {
        ReplacementDashboardActivity dash = fromTile(user, password, R.id.replacement_CV, ReplacementDashboardActivity.class);
        idleUntil(() -> dash.componentAdapter != null);
        // Scans the listed components for the row whose text equals `id`. The id must be listed
        // and be "01" to "05", because it also selects the card view to tap inside that row.
        int i = 0;
        while (!dash.components.get(i).text.equals(id)) i++;
        return tapRow(dash, dash.recyclerView, i, CARDS[Integer.parseInt(id) - 1], type);
    }

    /** The officer's form for the only school listed under the component. */
    static ReplacementActivity approval(String user, String password, String id, String school) throws Exception {
        ReplacementSchoolsActivity schools = component(user, password, id, ReplacementSchoolsActivity.class);
        // Requires exactly one school with requests for the component. Each item is a pair whose
        // second value is the school name.
        assertEquals(1, schools.adapter.getItemCount());
        assertEquals(school, schools.adapter.items.get(0).second);
        return tapRow(schools, schools.recyclerView, 0, R.id.card_component, ReplacementActivity.class);
    }

    /**
     * The spinner's selection listener runs on the main looper. Idling it lets the form show the
     * chosen size's quantity, reasons and remarks before the caller reads them. A name not in
     * `sizeNames` yields -1.
     */
    static ReplacementActivity pickSize(ReplacementActivity form, String name) {
        form.sizeSpinner.setSelection(form.sizeNames.indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Reason checkboxes are the children of `checkboxLayout` in display order, so `i` is the i-th
     * reason shown.
     */
    static CheckBox reason(ReplacementActivity form, int i) { return (CheckBox) form.checkboxLayout.getChildAt(i); }

    /**
     * Returns the first replacement matching school, component and size ids, or null. Tests use
     * null to prove nothing was stored.
     */
    static JSONObject request(JSONObject state, String school, String component, String size) throws Exception {
        JSONArray all = state.getJSONArray("replacements");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("SCHOOL_ID").equals(school) && r.getString("COMPONENT_ID").equals(component) && r.getString("SIZE_ID").equals(size)) return r;
        }
        return null;
    }

    /**
     * A head master requests 3 of size Small (24 in) for two reasons plus a remark. The MEO's form
     * shows those values prefilled, and approving sets STATUS M.
     */
    @Test
    public void headMasterRequestsReplacementAndMeoApprovesIt() throws Exception {
        ReplacementActivity form = pickSize(component("hm_school", "Hm@456", "02", ReplacementActivity.class), "Small (24 in)");
        // Four reasons are listed. Remarks stay hidden until a reason that needs them is checked.
        assertEquals(4, form.checkboxLayout.getChildCount());
        assertEquals(View.VISIBLE, form.submitButton.getVisibility());
        assertEquals(View.GONE, form.remarksLayout.getVisibility());
        form.quantityInput.setText("3");
        reason(form, 1).performClick();
        // Checking position 3 reveals remarks. Toggling position 0 on and off must not hide them
        // while position 3 is still checked.
        reason(form, 3).performClick();
        assertEquals(View.VISIBLE, form.remarksLayout.getVisibility());
        reason(form, 0).performClick();
        reason(form, 0).performClick();
        assertEquals(View.VISIBLE, form.remarksLayout.getVisibility());
        form.remarksInput.setText("Buckle missing");
        form.submitButton.performClick();
        assertEquals("Replacement request submitted successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ReplacementDashboardActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        JSONObject r = request(server.state(), "28160200102", "02", "0201");
        assertEquals(3, r.getInt("QTY"));
        // The reasons at positions 1 and 3 are stored as their codes joined with ^, giving 02^06,
        // so a code is not simply its position.
        assertEquals("02^06", r.getString("REASONS"));
        assertEquals("Buckle missing", r.getString("REMARKS"));
        // A new request from a head master is stored with STATUS H.
        assertEquals("H", r.getString("STATUS"));

        ReplacementActivity approve = pickSize(approval("meo_gannavaram", "Meo@123", "02", "MPPS Kesarapalli"), "Small (24 in)");
        // For an officer the same form becomes an approval form: the button reads APPROVE, and the
        // head master's quantity, remark and reasons are loaded into it.
        assertEquals("APPROVE", approve.submitButton.getText().toString());
        assertEquals("3", approve.quantityInput.getText().toString());
        assertEquals("Buckle missing", approve.remarksInput.getText().toString());
        assertTrue(reason(approve, 1).isChecked() && reason(approve, 3).isChecked() && !reason(approve, 0).isChecked());
        approve.submitButton.performClick();
        assertEquals("Replacement request approved", dialogMessage());
        JSONObject state = server.state();
        r = request(state, "28160200102", "02", "0201");
        // The last request body sent carries STATUS M under ItemReplacementMEOSubmission, and the
        // stored record matches it, together with the approver.
        assertEquals("M", state.getJSONObject("lastRequest").getJSONArray("ItemReplacementMEOSubmission").getJSONObject(0).getString("STATUS"));
        assertEquals("M", r.getString("STATUS"));
        assertEquals("meo_gannavaram", r.getString("APPROVED_BY"));
    }

    /**
     * An open request for component 05, size 26, already holds quantity 2 and reason position 2.
     * The head master raises it to 4, and a DEO approval stores STATUS D with QTY 4.
     */
    @Test
    public void headMasterChangesOpenRequestAndDeoApprovesIt() throws Exception {
        ReplacementActivity form = pickSize(component("hm_school", "Hm@456", "05", ReplacementActivity.class), "26");
        assertEquals("2", form.quantityInput.getText().toString());
        assertTrue(reason(form, 2).isChecked());
        form.quantityInput.setText("4");
        form.submitButton.performClick();
        assertEquals("Replacement request submitted successfully", dialogMessage());

        ReplacementActivity approve = pickSize(approval("deo_krishna", "Deo@123", "05", "MPPS Kesarapalli"), "26");
        assertEquals("4", approve.quantityInput.getText().toString());
        approve.submitButton.performClick();
        assertEquals("Replacement request approved", dialogMessage());
        JSONObject r = request(server.state(), "28160200102", "05", "0526");
        assertEquals("D", r.getString("STATUS"));
        assertEquals("deo_krishna", r.getString("APPROVED_BY"));
        assertEquals(4, r.getInt("QTY"));
    }

    /**
     * Submit checks come in order: quantity above zero, at least one reason, remarks, then a range
     * refusal for 9. Offline and expired-session attempts follow. At the end `request()` is null,
     * so no attempt stored a request.
     */
    @Test
    public void requestChecksServerRefusalOfflineAndExpiredSession() throws Exception {
        ReplacementActivity form = component("hm_school", "Hm@456", "01", ReplacementActivity.class);
        // Stored reason flags left blank count as not selected.
        ContentValues blank = new ContentValues();
        blank.put("Value", "");
        // The update has a null where clause, so it changes every row of
        // `Replacement_Reason_Details`. It runs before `pickSize` selects Small.
        DatabaseHelper.getInstance(form).getWritableDatabase("vidyakanuka").update("Replacement_Reason_Details", blank, null, null);
        pickSize(form, "Small");
        form.submitButton.performClick();
        assertEquals("Please enter quantity more than zero", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        form.quantityInput.setText("9");
        form.submitButton.performClick();
        assertEquals("Please select atleast one reason", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        reason(form, 3).performClick();
        form.submitButton.performClick();
        assertEquals("Please enter remarks", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        form.remarksInput.setText("Strap torn");
        form.submitButton.performClick();
        // Quantity 9 passes every local check but is refused with the 1-to-8 range message.
        // Confirming that dialog starts no screen.
        assertEquals("Replacement quantity must be between 1 and 8", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(form).getNextStartedActivity());

        // With the network off, submit stops at the connect message; the quantity of 2 is never
        // sent.
        online(false);
        form.quantityInput.setText("2");
        form.submitButton.performClick();
        assertEquals("Please connect to Internet", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(true);
        // The server rejects the replaced session id, and the expiry dialog's positive button
        // starts `LoginActivity`.
        AppState.sessionId = "EXPIRED";
        form.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        assertNull(request(server.state(), "28160200102", "01", "0101"));
    }

    /**
     * `hm_complex`'s request for component 02, size Small (24 in), is shown read-only: quantity
     * and reasons are disabled and there is no submit button. The second half checks that the
     * dashboard itself needs a network and a valid session.
     */
    @Test
    public void approvedRequestIsReadOnlyAndDashboardNeedsSession() throws Exception {
        ReplacementActivity form = pickSize(component("hm_complex", "Hm@123", "02", ReplacementActivity.class), "Small (24 in)");
        assertEquals("3", form.quantityInput.getText().toString());
        assertFalse(form.quantityInput.isEnabled());
        assertTrue(reason(form, 0).isChecked() && !reason(form, 0).isEnabled());
        assertEquals(View.GONE, form.submitButton.getVisibility());

        online(false);
        // Opening the replacement dashboard offline shows the connect message straight away.
        open(new Intent(form, ReplacementDashboardActivity.class), ReplacementDashboardActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(true);
        AppState.sessionId = "EXPIRED";
        ReplacementDashboardActivity dash = open(new Intent(form, ReplacementDashboardActivity.class), ReplacementDashboardActivity.class);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the expiry dialog is confirmed, idling the main looper runs whatever the button
        // posted, and the dashboard is then finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dash.isFinishing());
    }
}
