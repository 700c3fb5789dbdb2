/*
 * Checks the tile dashboard for each sample role, along with its toolbar menu, the Back key and
 * the logout dialog. The visibility of the thirteen tiles is turned into a string of ones and
 * zeros, so a single assertion covers a whole role. Each visible tile is then clicked and matched
 * against the screen it should start, and the session flag is checked for the tiles that set one.
 * Logout is checked online, where the server session is removed, and offline, where it is not.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;
import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;
import com.ap.jagannavidyakanuka.activity.Component;
import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;
import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.tcs.jvk.R;

import org.junit.Test;

import app.prefs.SessionPreferences;
import testsupport.JobTest;

/** Tile dashboard (tiles per role, their screens, menus, Back) and logout from it. */
public class DashboardActivityTest extends JobTest {

    /**
     * Tile ids in a fixed order. Position i here matches position i in OFFICER_SCREENS and FLAGS,
     * and character i in each role's visibility string.
     */
    static final int[] TILES = {R.id.newLoadEnryCv, R.id.savedLoadsCv, R.id.rejectedLoad, R.id.mismatch,
            R.id.transferMaterialCschools, R.id.verify_received_material, R.id.distributeCV, R.id.notdistributedCV,
            R.id.raiseIndentCV, R.id.shoeSizeCV, R.id.invoiceCaptureCV, R.id.itemFeedbackCV, R.id.replacement_CV};
    /**
     * The screen each tile starts for non-supplier roles. The first two tiles both open
     * Delivery_Acceptance and differ only in the flag they set.
     */
    static final Class<?>[] OFFICER_SCREENS = {Delivery_Acceptance.class, Delivery_Acceptance.class, ItemDetailsActivity.class,
            AllLoadsActivity.class, TransferComplexSchoolActivity.class, Component.class, DistributionClassesActivity.class,
            NoDistributionClassesActivity.class, RaiseIndentActivity.class, ShoeSizeClassesActivity.class,
            InvoiceCaptureActivity.class, ItemsFeedbackActivity.class, ReplacementDashboardActivity.class};
    /**
     * The session flag expected after clicking each of the first six tiles. A null entry, or any
     * tile past the end of the array, means no flag is checked.
     */
    static final String[] FLAGS = {"Delivery_Acceptance", "Upload_Saved_Data", "Rejected", null, null, "VerifyReceivedMaterial"};

    /**
     * Encodes tile visibility as one character per TILES entry, '1' when isShown() is true. For
     * example, "1111100000001" means the first five tiles and the last one are visible.
     */
    static String shownTiles(DashboardActivity dash) {
        StringBuilder shown = new StringBuilder();
        for (int id : TILES) shown.append(dash.findViewById(id).isShown() ? '1' : '0');
        return shown.toString();
    }

    @Test
    public void eachRoleSeesItsTilesAndEachTileStartsItsScreen() throws Exception {
        // Each row holds the username, the password, the expected visibility string, and the
        // expected label1 text, or null when the label is not checked.
        String[][] roles = {
                {"meo_gannavaram", "Meo@123", "1111100000001", "Delivery Details"},
                {"hm_complex", "Hm@123", "1111111111001", "Delivery Details"},
                {"hm_school", "Hm@456", "0000011111001", null},
                {"apc_krishna", "Apc@123", "1100000000000", "Delivery Details"},
                {"deo_krishna", "Deo@123", "0010000000001", null},
                {"supplier_others", "Others@123", "1110000000110", "Load Entry"}};
        for (String[] role : roles) {
            DashboardActivity dash = dashboard(role[0], role[1]);
            // The username is used as the failure message, so a mismatch names the role that
            // failed.
            assertEquals(role[0], role[2], shownTiles(dash));
            if (role[3] != null) assertEquals(role[3], ((TextView) dash.findViewById(R.id.label1)).getText().toString());
            if (role[0].equals("hm_complex")) assertEquals("ZPHS Gannavaram", ((TextView) dash.findViewById(R.id.complexSchoolTv)).getText().toString());
            boolean supplier = role[0].startsWith("supplier");
            for (int i = 0; i < TILES.length; i++) {
                // Hidden tiles are skipped, so only the tiles a role can reach are clicked.
                if (role[2].charAt(i) == '0') continue;
                dash.findViewById(TILES[i]).performClick();
                // A supplier's first two tiles lead to the load-entry screens instead of the
                // officer screens listed in OFFICER_SCREENS.
                Class<?> screen = supplier && i == 0 ? LoadEntryDashboard.class : supplier && i == 1 ? SavedLoadsActivity.class : OFFICER_SCREENS[i];
                // Robolectric's getNextStartedActivity removes the intent it returns, so each
                // click is checked against its own start.
                assertEquals(role[0], screen.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
                // Flags are not checked for a supplier's first two tiles, because those tiles
                // start different screens.
                if (i < FLAGS.length && FLAGS[i] != null && !(supplier && i < 2))
                    assertEquals(FLAGS[i], SessionPreferences.getInstance(dash).getFlag());
            }
        }
    }

    @Test
    public void menusAndBackFollowTheRole() throws Exception {
        // The DEO menu has item1 but no item2, and item3 opens ChangeFYActivity.
        DashboardActivity deo = dashboard("deo_krishna", "Deo@123");
        Menu menu = ((Toolbar) deo.findViewById(R.id.customToolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.item1));
        assertNull(menu.findItem(R.id.item2));
        shadowOf(deo).clickMenuItem(R.id.item3);
        assertEquals(ChangeFYActivity.class.getName(), nextStarted(deo).getComponent().getClassName());
        // For the DEO, Back asks to log out; the negative button closes that prompt before the
        // second role is checked.
        deo.onBackPressed();
        assertEquals("Do you want to logout?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

        DashboardActivity meo = dashboard("meo_gannavaram", "Meo@123");
        // The MEO role gets item2, which returns to NewDashboardActivity, and for this role Back
        // does the same instead of asking to log out.
        assertNotNull(((Toolbar) meo.findViewById(R.id.customToolbar)).getMenu().findItem(R.id.item2));
        shadowOf(meo).clickMenuItem(R.id.item2);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(meo).getComponent().getClassName());
        meo.onBackPressed();
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(meo).getComponent().getClassName());
    }

    @Test
    public void logoutOnlineEndsTheSessionAndOfflineGoesStraightToLogin() throws Exception {
        DashboardActivity dash = dashboard("deo_krishna", "Deo@123");
        dash.findViewById(R.id.logout).performClick();
        assertEquals("Do you want to logout?", dialogMessage());
        // pressDialogButton returns the button's label, so this also checks that the negative
        // choice reads CANCEL.
        assertEquals("CANCEL", pressDialogButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancelling must start nothing.
        assertNull(shadowOf(dash).getNextStartedActivity());
        dash.findViewById(R.id.logout).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(dash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above LoginActivity if it is already in
        // the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The online logout removed the DEO's session on the server, leaving none.
        assertEquals(0, server.state().getJSONObject("sessions").length());

        dash = dashboard("supplier_dict", "Dict@123");
        // Offline, logout still reaches the login screen but leaves the supplier's server session
        // in place, so one remains.
        online(false);
        shadowOf(dash).clickMenuItem(R.id.item1);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        assertEquals(1, server.state().getJSONObject("sessions").length());
    }
}
