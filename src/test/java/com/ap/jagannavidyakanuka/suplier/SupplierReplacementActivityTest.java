/*
 * Drives the supplier replacement flow under Robolectric against the backend started by JobTest:
 * log in, go through the tile dashboard and load entry to the replacement screen, choose
 * component, district, mandal and school in chained spinners, then type a quantity on the
 * submission screen. The helpers must run in that order, because each spinner level is filled from
 * the server only after the level above is chosen. The tests check the screens' validation
 * messages, offline and expired-session answers, and the stored replacement record.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testsupport.JobTest;

public class SupplierReplacementActivityTest extends JobTest {

    /** Launcher -> component dashboard -> tile dashboard -> Load Entry -> Replacement Loads. */
    private SupplierReplacementActivity openReplacement() throws Exception {
        DashboardActivity tiles = dashboard("supplier_others", "Others@123");
        tiles.findViewById(R.id.newLoadEnryCv).performClick();
        LoadEntryDashboard entry = open(nextStarted(tiles), LoadEntryDashboard.class);
        entry.findViewById(R.id.replacementLoadsCv).performClick();
        SupplierReplacementActivity screen = open(nextStarted(entry), SupplierReplacementActivity.class);
        // A count above one means the spinner holds more rows than its first one, so the
        // components have arrived from the server.
        idleUntil(() -> screen.componentSpinner.getCount() > 1);
        return screen;
    }

    /** Picks the spinner row with the given id and waits until the next level has arrived. */
    private static void pick(Spinner spinner, String id, Spinner next) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++)
            if (id.equals(rowId(spinner.getItemAtPosition(i)))) spinner.setSelection(i, false);
        idleUntil(() -> next == null || next.getCount() > 1);
    }

    private static String rowId(Object option) throws Exception {
        // Reads the public field id of the spinner item by reflection; an item without such a
        // field makes this throw.
        return (String) option.getClass().getField("id").get(option);
    }

    /**
     * Next validates on the spot, so the error label already holds the message when the click
     * returns.
     */
    private static String next(SupplierReplacementActivity screen) {
        screen.findViewById(R.id.btn_next).performClick();
        return screen.errorText.getText().toString();
    }

    private SupplierReplacementSubmission chooseSchool(SupplierReplacementActivity screen) throws Exception {
        pick(screen.componentSpinner, "02", screen.districtSpinner);
        pick(screen.districtSpinner, "501", screen.mandalSpinner);
        pick(screen.mandalSpinner, "50102", screen.schoolSpinner);
        pick(screen.schoolSpinner, "28160200101", null);
        // Waiting for sizes matters here: tapping Next with an empty item list yields the no-sizes
        // message instead of opening the submission screen.
        idleUntil(() -> screen.itemList.size() > 0);
        screen.findViewById(R.id.btn_next).performClick();
        return open(nextStarted(screen), SupplierReplacementSubmission.class);
    }

    private static void enter(SupplierReplacementSubmission sub, String qty) {
        RecyclerView list = sub.recyclerView;
        // Measuring and laying out makes the RecyclerView create its row views; without this
        // getChildAt(0) returns null. Only the first row gets the quantity.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_supplierQty)).setText(qty);
    }

    @Test
    public void supplierSubmitsApprovedReplacement() throws Exception {
        SupplierReplacementSubmission sub = chooseSchool(openReplacement());
        enter(sub, "3");
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        assertEquals("Replacement load submitted successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SupplierReplacementActivity.class.getName(), nextStarted(sub).getComponent().getClassName());
        // Reads the second entry of the server's replacements array, the record this submission
        // updates.
        JSONObject r = server.state().getJSONArray("replacements").getJSONObject(1);
        assertEquals(3, r.getInt("SUPPLIED_QTY"));
        assertEquals("S", r.getString("STATUS"));
    }

    @Test
    public void nextNamesFirstMissingLevelThenSizesAndSessionExpiry() throws Exception {
        SupplierReplacementActivity screen = openReplacement();
        assertEquals("Please select Component", next(screen));
        pick(screen.componentSpinner, "02", screen.districtSpinner);
        assertEquals("Please select District", next(screen));
        pick(screen.districtSpinner, "501", screen.mandalSpinner);
        assertEquals("Please select Mandal", next(screen));
        pick(screen.mandalSpinner, "50102", screen.schoolSpinner);
        assertEquals("Please select School", next(screen));

        // Going offline before picking the school stops the sizes from loading, so Next finds
        // none.
        online(false);
        pick(screen.schoolSpinner, "28160200101", null);
        assertEquals("There are no sizes to submit for this component!", next(screen));

        online(true);
        app.config.AppState.sessionId = "EXPIRED";
        // Selecting row -1 first changes the selection, so picking the school again fires a new
        // size request, this time with the expired session.
        pick(screen.schoolSpinner, "-1", null);
        pick(screen.schoolSpinner, "28160200101", null);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void submissionChecksOfflineAndServerAnswers() throws Exception {
        SupplierReplacementSubmission sub = chooseSchool(openReplacement());
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        assertEquals("Please enter replacement quantity for size : Small (24 in)", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        enter(sub, "4");
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        // A quantity of 4 is rejected for exceeding the allowed 3.
        assertEquals("Replacement quantity for size : Small (24 in) should not be greater than 3", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        enter(sub, "0");
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        assertEquals("Quantity for size Small (24 in) must be between 1 and 3", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // None of the rejected entries reached the server, so the stored quantity is still 0.
        assertEquals(0, server.state().getJSONArray("replacements").getJSONObject(1).getInt("SUPPLIED_QTY"));

        // A valid quantity of 2 still fails, because the session id is expired.
        app.config.AppState.sessionId = "EXPIRED";
        enter(sub, "2");
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(false);
        sub.findViewById(R.id.btn_submit_replacement).performClick();
        assertEquals("Please turn on Internet", dialogMessage());
        // The expired-session and offline attempts both left the stored quantity at 0.
        assertEquals(0, server.state().getJSONArray("replacements").getJSONObject(1).getInt("SUPPLIED_QTY"));
    }
}
