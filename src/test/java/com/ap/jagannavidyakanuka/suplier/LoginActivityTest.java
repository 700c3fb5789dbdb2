/*
 * Checks the login screen: field validation, online logins for supplier, DEO and officer users
 * along with the rows each one stores locally, the failure messages, and offline login against
 * stored credentials. The session count on the test server and the row counts in the local
 * database serve as the evidence of what each login did.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseHelper;
import net.sqlcipher.database.SQLiteStatement;
import testsupport.JobTest;

public class LoginActivityTest extends JobTest {

    /**
     * Counts the rows of a table whose UserName matches, using a compiled statement with the user
     * bound as a parameter. The table name is concatenated into the SQL, and each call in this
     * file passes a constant table name.
     */
    static long rows(String table, String user) {
        SQLiteStatement count = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase("")
                .compileStatement("SELECT COUNT(*) FROM " + table + " WHERE UserName=?");
        count.bindString(1, user);
        return count.simpleQueryForLong();
    }

    @Test
    public void launcherShowsFieldsAndEmptyFieldsAreNotSent() throws Exception {
        // With both fields empty, the username error is the one set, since the username is checked
        // first.
        LoginActivity login = login("", "");
        assertNotNull(login.findViewById(R.id.btn_login));
        assertEquals("Please enter username", ((EditText) login.findViewById(R.id.usernameED)).getError().toString());

        ((EditText) login.findViewById(R.id.usernameED)).setText("supplier_others");
        login.findViewById(R.id.btn_login).performClick();
        // With a username but no password, the password field gets its own error.
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.passwordED)).getError().toString());
        // The pause and the idle step give any background request time to run, so the zero session
        // count below shows that no login was sent.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals(0, server.state().getJSONObject("sessions").length());
        // the in-app update check found no store: no update flow started, the screen stays
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void suppliersAndDeoLogInToTheirDashboards() throws Exception {
        // Each supplier lands on NewDashboardActivity, gets its username passed as an extra, and
        // has dashboard rows stored.
        for (String[] u : new String[][]{{"supplier_others", "Others@123"}, {"supplier_cloth", "Cloth@123"}, {"supplier_dict", "Dict@123"}}) {
            Intent next = nextStarted(login(u[0], u[1]));
            assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(u[0], next.getStringExtra("username"));
            assertTrue(rows("DASHBOARD_DETAILS", u[0]) > 0);
        }
        // The DEO goes to DashboardActivity instead and stores exactly one USER_DETAILS row.
        assertEquals(DashboardActivity.class.getName(), nextStarted(login("deo_krishna", "Deo@123")).getComponent().getClassName());
        assertEquals(1, rows("USER_DETAILS", "deo_krishna"));
        // Each of the four logins kept its session, so four are open on the server.
        assertEquals(4, server.state().getJSONObject("sessions").length());
    }

    @Test
    public void officersLogInWithTheirLoadsStored() throws Exception {
        // Each row holds the username, the password and the expected ITEM_DETAILS count; each
        // officer also stores one vehicle row.
        String[][] users = {{"meo_gannavaram", "Meo@123", "2"}, {"hm_complex", "Hm@123", "2"}, {"apc_krishna", "Apc@123", "1"}};
        for (String[] u : users) {
            assertEquals(NewDashboardActivity.class.getName(), nextStarted(login(u[0], u[1])).getComponent().getClassName());
            assertEquals(1, rows("Vehicle_DETAILS", u[0]));
            assertEquals(Long.parseLong(u[2]), rows("ITEM_DETAILS", u[0]));
            assertTrue(rows("DASHBOARD_DETAILS", u[0]) > 0);
        }
    }

    @Test
    public void wrongPasswordUnknownUserAndNoServerShowAMessage() throws Exception {
        // A wrong password and an unknown user get the same message, and neither creates a
        // session.
        login("meo_gannavaram", "wrong");
        assertEquals("Invalid Username or Password", dialogMessage());
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = login("nobody", "Meo@123");
        assertEquals("Invalid Username or Password", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, server.state().getJSONObject("sessions").length());
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // With the server stopped the request fails, which gives a generic error instead of the
        // credentials message.
        server.stop();
        login("meo_gannavaram", "Meo@123");
        assertEquals("Error Occurred.. Try Again..", dialogMessage());
    }

    @Test
    public void offlineLoginChecksTheStoredPassword() throws Exception {
        // Two users log in online first, storing the credentials that the offline logins check
        // later.
        nextStarted(login("supplier_cloth", "Cloth@123"));
        nextStarted(login("meo_gannavaram", "Meo@123"));
        online(false);
        // hm_school has not logged in during this test, so offline it is told to connect.
        login("hm_school", "Hm@456");
        assertEquals("Please connect to internet", dialogMessage());
        pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(login("meo_gannavaram", "Meo@123")).getComponent().getClassName());
        LoginActivity login = login("meo_gannavaram", "Meo@999");
        // A stored user with a different password is refused offline, and nothing is started.
        assertEquals("Wrong Credentials", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(login("supplier_cloth", "Cloth@123")).getComponent().getClassName());
        // Only the two online logins opened sessions; the offline logins added none.
        assertEquals(2, server.state().getJSONObject("sessions").length());
    }
}
