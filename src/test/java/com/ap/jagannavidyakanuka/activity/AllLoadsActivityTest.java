/*
 * Runs the mismatch flow end to end against JobTest's server. It logs in, opens the loads list
 * from the dashboard tile, taps the first row, edits received quantities and submits. details() is
 * the shared path and also checks which load comes first; received() reaches one row's input
 * field. The tests check the server's stored state after a submit, the on-screen quantity checks,
 * the offline and expired-session messages, and the server's refusal when the load was changed in
 * between.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.AppState;
import testsupport.JobTest;

/** Mismatch of all loads: AllLoadsActivity (SVD MISMATCH_LOADS) -> AllLoadsDetailsActivity (MISMATCH_LOAD_DETAILS). */
public class AllLoadsActivityTest extends JobTest {

    /**
     * Waits twice: first for the loads adapter, then until the last detail row has a view holder,
     * so every row's input exists before a test types into it.
     */
    AllLoadsDetailsActivity details(String user, String password, String loadId) throws Exception {
        AllLoadsActivity loads = fromTile(user, password, R.id.mismatch, AllLoadsActivity.class);
        idleUntil(() -> loads.adapter != null);
        // third holds the load id. The assertion fails if the server lists a different load first.
        assertEquals(loadId, loads.loads.get(0).third);
        AllLoadsDetailsActivity details = tapRow(loads, loads.findViewById(R.id.all_loads), 0, 0, AllLoadsDetailsActivity.class);
        idleUntil(() -> details.adapter != null && details.recyclerView.findViewHolderForAdapterPosition(details.itemsList.size() - 1) != null);
        return details;
    }

    /**
     * Works only for rows that currently have a view holder, which is why callers wait for them
     * first.
     */
    static EditText received(AllLoadsDetailsActivity details, int row) {
        return details.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.etreceivedQuantity);
    }

    @Test
    public void complexHeadMasterCorrectsShortReceivedLoad() throws Exception {
        AllLoadsDetailsActivity details = details("hm_complex", "Hm@123", "LD1005");
        assertEquals("[02, Belts, 0201, Small (24 in), 50, 45, 0]", details.itemsList.get(0).toString());
        received(details, 0).setText("48");
        details.findViewById(R.id.btn_all_loads_submit).performClick();
        assertEquals("Received quantities updated for load LD1005", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        JSONObject state = server.state();
        // Reads the server's stored state, not the screen, to show that 48 was saved.
        assertEquals(48, load(state, "LD1005").getJSONArray("ITEMS").getJSONObject(0).getInt("RECEIVED_QTY"));
    }

    @Test
    public void meoCorrectsLoadReceivedShort() throws Exception {
        // Posts the earlier receipt to the server over plain HTTP, without the app, so LD1001 has
        // a previous count (35 of size 0526) to correct.
        LoginActivity login = login("meo_gannavaram", "Meo@123");
        nextStarted(login);
        // an earlier receipt of LD1001 (40 and 30 supplied) counted 35 of size 26
        JSONObject receipt = new JSONObject().put("MODULE", "MEO SUBMISSION").put("SESSION_ID", AppState.sessionId).put("TEMP_LOAD_ID", "LD1001")
                .put("ItemDetails", new JSONArray().put(new JSONObject().put("SIZE_ID", "0526").put("RECEIVED_QTY", 35).put("RECEIVED_QTY_BOX", 4))
                        .put(new JSONObject().put("SIZE_ID", "0528").put("RECEIVED_QTY", 30).put("RECEIVED_QTY_BOX", 3)));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "SubmitVehicleDetails/SubmitVehicleDetails").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(receipt.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals("200", new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("RESPONSE_CODE"));

        AllLoadsDetailsActivity details = details("meo_gannavaram", "Meo@123", "LD1001");
        received(details, 0).setText("40");
        received(details, 1).setText("30");
        // notifyDataSetChanged rebinds the rows. The check that row 1 still shows 30 shows that
        // typed values survive a rebind.
        details.adapter.notifyDataSetChanged();
        idleUntil(() -> details.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals("30", received(details, 1).getText().toString());
        details.findViewById(R.id.btn_all_loads_submit).performClick();
        assertEquals("Received quantities updated for load LD1001", dialogMessage());
        JSONArray items = load(server.state(), "LD1001").getJSONArray("ITEMS");
        assertEquals(40, items.getJSONObject(0).getInt("RECEIVED_QTY"));
        assertEquals(30, items.getJSONObject(1).getInt("RECEIVED_QTY"));
    }

    @Test
    public void quantityChecksOfflineExpiredSessionAndRefusal() throws Exception {
        AllLoadsDetailsActivity details = details("hm_complex", "Hm@123", "LD1005");
        // Each pair is the typed value and the expected message: 0 counts as missing, 44 is below
        // the earlier 45, and 51 is above the supplied 50.
        String[][] checks = {
                {"0", "Please enter received quantity for items :Belts - Small (24 in)"},
                {"44", "Received Quantity for item Belts - Small (24 in) should be greater than Previously Entered QUantity :45"},
                {"51", "Received Quantity for item Belts - Small (24 in) should not be greater than Supplied Quantity :50"}};
        for (String[] check : checks) {
            received(details, 0).setText(check[0]);
            details.findViewById(R.id.btn_all_loads_submit).performClick();
            assertEquals(check[1], dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }

        // 46 lies between 45 and 50, so it passes every on-screen check. The following steps
        // therefore test only network and session handling.
        received(details, 0).setText("46");
        online(false);
        details.findViewById(R.id.btn_all_loads_submit).performClick();
        assertEquals("Please turn on Internet again", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        online(true);

        String session = AppState.sessionId;
        // The server rejects this session id, and OK on the resulting dialog must open
        // LoginActivity. The real id is restored afterwards.
        AppState.sessionId = "EXPIRED";
        details.findViewById(R.id.btn_all_loads_submit).performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        // the load corrected meanwhile on another screen to 48: 46 is now refused (203), OK goes to the dashboard
        AppState.sessionId = session;
        // Opens a second screen on the same intent and raises the stored value to 48 through it.
        // The first screen then resubmits 46 while it still holds the old floor of 45, so only the
        // server can refuse it.
        AllLoadsDetailsActivity other = open(details.getIntent(), AllLoadsDetailsActivity.class);
        idleUntil(() -> other.adapter != null && other.recyclerView.findViewHolderForAdapterPosition(0) != null);
        received(other, 0).setText("48");
        other.findViewById(R.id.btn_all_loads_submit).performClick();
        assertEquals("Received quantities updated for load LD1005", dialogMessage());
        details.findViewById(R.id.btn_all_loads_submit).performClick();
        // The server's message gives the new range, 48 to 50. OK then leads to the dashboard, not
        // back to the form.
        assertEquals("Received quantity of size Small (24 in) must be between 48 and 50", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }
}
