/*
 * Drives the financial-year screen end to end against the test server. A login lands on the new
 * dashboard, and its options menu opens ChangeFYActivity. The tests then check that a picked year
 * reaches later requests and that logout works both online and offline. changeFY is the entry path
 * both tests share. server.state() exposes the last request and the open sessions, and the
 * assertions read them after each step.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.junit.Test;

import app.util.AppUtils;
import testsupport.JobTest;

/** Change of financial year and logout from its screen. */
public class ChangeFYActivityTest extends JobTest {

    /**
     * Logs in, opens the new dashboard from the intent the login screen started, taps menu item3
     * and opens the screen that item starts. Each open relies on the previous activity having
     * launched the next one.
     */
    static ChangeFYActivity changeFY(String user, String password) throws Exception {
        NewDashboardActivity dash = open(nextStarted(login(user, password)), NewDashboardActivity.class);
        shadowOf(dash).clickMenuItem(R.id.item3);
        return open(nextStarted(dash), ChangeFYActivity.class);
    }

    @Test
    public void pickedYearIsSentByLaterRequests() throws Exception {
        // The year set at login is read before the screen opens. It is then compared with the
        // screen's label and with the FINANCIAL_YEAR that login's request carried.
        String loginYear = AppUtils.financialYear;
        ChangeFYActivity fy = changeFY("hm_complex", "Hm@123");
        assertEquals("Selected Financial Year is : " + loginYear, ((TextView) fy.findViewById(R.id.currentFYTV)).getText().toString());
        assertEquals(loginYear, server.state().getJSONObject("lastRequest").getString("FINANCIAL_YEAR"));
        // With no spinner choice made, the button shows a prompt instead of changing the year, and
        // the negative button closes it.
        fy.findViewById(R.id.btn_changeFY).performClick();
        assertEquals("Please select financial year.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

        ((Spinner) fy.findViewById(R.id.fyspinner)).setSelection(2);
        // The spinner's selection reaches its listener through the main looper, so the looper is
        // drained before the click. Position 2 is the entry the dialog then reports as 2021-2022.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fy.findViewById(R.id.btn_changeFY).performClick();
        assertEquals("Financial Year changed to 2021-2022", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the change starts DashboardActivity. The logout request sent from there
        // carries 2021-2022, which is how the last assertion proves that later requests use the
        // new year.
        DashboardActivity dash = open(nextStarted(fy), DashboardActivity.class);
        dash.findViewById(R.id.logout).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        assertEquals("2021-2022", server.state().getJSONObject("lastRequest").getString("FINANCIAL_YEAR"));
    }

    @Test
    public void logoutOnlineAndOffline() throws Exception {
        // Menu item2 returns to the new dashboard, and item1 logs out after a confirmation.
        ChangeFYActivity fy = changeFY("supplier_others", "Others@123");
        shadowOf(fy).clickMenuItem(R.id.item2);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(fy).getComponent().getClassName());
        shadowOf(fy).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(fy).getComponent().getClassName());
        assertEquals("LOGOUT", server.state().getJSONObject("lastRequest").getString("MODULE"));
        // An online logout sends a LOGOUT request and leaves the server with no sessions.
        assertEquals(0, server.state().getJSONObject("sessions").length());

        fy = changeFY("supplier_others", "Others@123");
        // Offline, logout still returns to the login screen. The session from the second login
        // stays on the server, since the count remains 1.
        online(false);
        shadowOf(fy).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(fy).getComponent().getClassName());
        assertEquals(1, server.state().getJSONObject("sessions").length());
    }
}
