/*
 * Checks the component dashboard reached after login: the supplier heading, the component rows,
 * the extras passed to the drill-down, and the menu. It also checks logout from this screen and
 * from the drill-down screen. Online, logout removes the server session and a second attempt
 * fails. Offline, both screens still reach login while the server keeps the session.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;
import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.JobTest;

/** Component dashboard and logout from it and from its drill-down screen. */
@Config(qualifiers = "h1000dp")
public class NewDashboardActivityTest extends JobTest {

    @Test
    public void componentRowsComeFromTheLoginAndOpenTheDrillDown() throws Exception {
        NewDashboardActivity dash = open(nextStarted(login("supplier_others", "Others@123")), NewDashboardActivity.class);
        assertEquals("Supplier :Sri Balaji Traders", ((TextView) dash.findViewById(R.id.supplierName)).getText().toString());
        RecyclerView list = dash.findViewById(R.id.all_preview_quantities);
        // getChildCount counts only the rows laid out on screen, so this check relies on the tall
        // h1000dp configuration leaving room for all three.
        idleUntil(() -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.itemName)).getText().toString());
        assertEquals(Arrays.asList("Bags", "Belts", "Shoes"), names);

        // Clicking the second row, Belts, starts the drill-down with that row's name, the id "02"
        // and its indented quantity as extras.
        list.getChildAt(1).findViewById(R.id.parentLo).performClick();
        Intent second = nextStarted(dash);
        assertEquals(NewDashboardSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("Belts", second.getStringExtra("item"));
        assertEquals("02", second.getStringExtra("itemId"));
        // The indented quantity is compared with the row's own text, so the test does not depend
        // on the exact number.
        assertEquals(((TextView) list.getChildAt(1).findViewById(R.id.indentedQty)).getText().toString(), second.getStringExtra("indented"));

        shadowOf(dash).clickMenuItem(R.id.item3);
        assertEquals(ChangeFYActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
    }

    @Test
    public void logoutFromBothScreensOnlineAndOffline() throws Exception {
        NewDashboardActivity dash = open(nextStarted(login("meo_gannavaram", "Meo@123")), NewDashboardActivity.class);
        shadowOf(dash).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        assertEquals(0, server.state().getJSONObject("sessions").length());
        // the session is gone: a second logout is refused
        dash.onBackPressed();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logout Failed", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

        // A new login is needed here because the previous session has been closed.
        NewDashboardActivity supplier = open(nextStarted(login("supplier_cloth", "Cloth@123")), NewDashboardActivity.class);
        RecyclerView list = supplier.findViewById(R.id.all_preview_quantities);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.parentLo).performClick();
        NewDashboardSecondActivity second = open(nextStarted(supplier), NewDashboardSecondActivity.class);
        // The drill-down loads its data behind a progress dialog, and the test waits for it to
        // close before using the menu.
        idleUntil(() -> !second.progressDialog.isShowing());
        shadowOf(second).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        assertEquals(0, server.state().getJSONObject("sessions").length());

        // Logging in again opens a new session, which the offline logouts below must leave on the
        // server.
        nextStarted(login("supplier_cloth", "Cloth@123"));
        online(false);
        // Back on the dashboard asks to log out; offline, confirming goes straight to login.
        supplier.onBackPressed();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(supplier).getComponent().getClassName());
        shadowOf(second).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        // Neither offline logout reached the server, so the one session from the last login
        // remains.
        assertEquals(1, server.state().getJSONObject("sessions").length());
    }
}
