/*
 * Checks the size-wise drill-down from a supplier's component rows, and how it behaves offline and
 * with an expired session. drillDown clicks one component row and opens whatever that click
 * started, so each test reaches NewDashboardSecondActivity the way a user would.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import org.junit.Test;

import app.config.AppState;
import testsupport.JobTest;

/** Component drill-down from the supplier's component dashboard. */
public class SupplierDashboardTest extends JobTest {

    /**
     * Clicks the row's parentLo view and opens the activity it started; row indexes count from 0.
     */
    static NewDashboardSecondActivity drillDown(NewDashboardActivity home, int row) throws Exception {
        row(home.findViewById(R.id.all_preview_quantities), row).findViewById(R.id.parentLo).performClick();
        return open(nextStarted(home), NewDashboardSecondActivity.class);
    }

    @Test
    public void clothSupplierSeesUniformsSizeWise() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_cloth", "Cloth@123")), NewDashboardActivity.class);
        NewDashboardSecondActivity sizes = drillDown(home, 0);
        // The header totals add up: 680 indented = 70 in transit + 540 balance + 70 delivered.
        assertEquals("Supplier :Andhra Textiles | Uniforms | 680 | 70 | 540 | 70", text(sizes.getWindow().getDecorView(), R.id.supplierNameS,
                R.id.itemNameseconddash, R.id.totalindentedQty, R.id.totaltransitQty, R.id.totalbalanceQty, R.id.totaldeliveredQty));
        RecyclerView rows = sizes.findViewById(R.id.all_preview_quantities);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++)
            shown.append(text(row(rows, i), R.id.itemNameDash, R.id.indentedQtydash,
                    R.id.transitQtydash, R.id.balanceQtydash, R.id.deliveredQtydash)).append('\n');
        // Each size row follows the same sum; for size 26, 410 = 40 + 330 + 40. The rows also add
        // up to the header, for example 410 + 210 + 60 = 680 indented.
        assertEquals("Uniforms - 26 | 410 | 40 | 330 | 40\nUniforms - 28 | 210 | 30 | 150 | 30\nUniforms - 30 | 60 | 0 | 60 | 0\n", shown.toString());

        row(rows, 1).findViewById(R.id.parentLo).performClick();
        // Clicking a size row opens the tile dashboard.
        assertEquals(DashboardActivity.class.getName(), nextStarted(sizes).getComponent().getClassName());
    }

    @Test
    public void offlineAndExpiredSession() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_dict", "Dict@123")), NewDashboardActivity.class);
        online(false);
        NewDashboardSecondActivity offline = drillDown(home, 0);
        assertEquals("Switch on Internet", dialogMessage());
        // Offline, the screen only warns and never sets an adapter.
        assertNull(((RecyclerView) offline.findViewById(R.id.all_preview_quantities)).getAdapter());

        online(true);
        // Replacing the stored session id makes the next request get the session-expired reply,
        // whose OK button returns to login.
        AppState.sessionId = "EXPIRED";
        NewDashboardSecondActivity expired = drillDown(home, 0);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }
}
