/*
 * Tests SupplyDatabase on a real database file under Robolectric, using SQLCipher's classes. setUp
 * clears the DatabaseHelper singleton and sets the user name in both UserSession and AppState
 * before creating SupplyDatabase. tearDown closes and clears the helper, so no test reuses
 * another's open helper. The tests cover the login-to-offline-save flow, the U flag on a submitted
 * supplier load, and creating the schema or upgrading it from versions 1 and 2.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import app.config.AppState;
import app.model.ItemDetail;
import app.model.VehicleDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local store the officer's delivery jobs and the supplier's load entry rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDatabaseTest {
    private Context context;
    private SupplyDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without clearing the static field, a helper left over from an earlier test would stay in
        // it.
        DatabaseHelper.instance = null;
        // Both user fields are set because stored rows are tied to a user name. The supplier test
        // shows that a row of user "other" is left untouched.
        UserSession.userName = "meo1";
        AppState.userName = "meo1";
        db = new SupplyDatabase(context);
    }

    @After
    public void tearDown() {
        // Closes before clearing, so the file is not left open into the next test.
        DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
    }

    /**
     * Loads built here differ only in load number. Because the other values are fixed, assertions
     * can check fixed columns, such as item id "01" at column 12 of getVehicleLoads.
     */
    private static VehicleDetail vehicle(String loadNo) {
        return new VehicleDetail("AP09AB1234", "Ravi", "9876543210", "2024-06-01", "2024-06-03",
                loadNo, "SUP1", "Kits Ltd", "Normal", "Bags", "01");
    }

    /**
     * Varies only load, size and supplied quantity. The received quantity starts empty and
     * supplied boxes is "6", which the test expects back at column 20.
     */
    private static ItemDetail item(String loadNo, String size, String supplied) {
        return new ItemDetail(loadNo, "abc", "abc", "abc", "01", "Bags", size, "100", "40", supplied, "",
                "SUP1", "Size " + size, "", "", "", "", "", "6", "", "", "", "", "Normal");
    }

    @Test
    public void loginLoadsAreListedUntilSavedOffline() {
        // Login answer: two loads, three items; a second login replaces the rows instead of adding.
        ArrayList<VehicleDetail> vehicles = new ArrayList<>(Arrays.asList(vehicle("L1"), vehicle("L2")));
        ArrayList<ItemDetail> items = new ArrayList<>(Arrays.asList(item("L1", "S1", "30"),
                item("L1", "S2", "20"), item("L2", "S1", "10")));
        // Saves the same lists twice. The counts checked below, 2 loads and 2 items for L1, would
        // be 4 if a save appended rows.
        for (int login = 0; login < 2; login++) {
            assertTrue(db.saveVehicleDetails(vehicles, "Y", "Normal", "meo1"));
            assertTrue(db.saveItemDetails(items));
        }

        // Columns are read by position: 1 vehicle number, 6 load number, 7 the flag passed to
        // saveVehicleDetails ("Y"), 12 item id.
        ArrayList<ArrayList<String>> loads = db.getVehicleLoads();
        assertEquals(2, loads.size());
        assertEquals("AP09AB1234", loads.get(0).get(1));
        assertEquals("L1", loads.get(0).get(6));
        assertEquals("Y", loads.get(0).get(7));
        assertEquals("01", loads.get(0).get(12));

        // Item rows come back with 25 columns: 7 holds the size, 10 the supplied quantity and 20
        // the supplied boxes. Column 11 is where the received quantity is written next.
        ArrayList<ArrayList<String>> l1 = db.getLoadItems("L1");
        assertEquals(2, l1.size());
        assertEquals(25, l1.get(0).size());
        assertEquals("S1", l1.get(0).get(7));
        assertEquals("30", l1.get(0).get(10));
        assertEquals("6", l1.get(0).get(20));

        // Offline save of L1 with received quantities: L1 leaves the work list, shows as saved.
        l1.get(0).set(11, "30");
        l1.get(1).set(11, "18");
        assertTrue(db.saveSavedItems(l1, "L1", "Kits Ltd"));
        // The method returns the string "SUCCESS" or "Failed", not a boolean. The last line checks
        // "Failed" with load number L9, which was never saved.
        assertEquals("SUCCESS", db.updateVehicleFlag("L1", "S"));

        // Flag S removes L1 from getVehicleLoads, while L2 still has flag Y and stays.
        loads = db.getVehicleLoads();
        assertEquals(1, loads.size());
        assertEquals("L2", loads.get(0).get(6));
        // getSavedLoadNumbers returns one entry per saved item row, so L1's two items give ["L1",
        // "L1"].
        assertEquals(Arrays.asList("L1", "L1"), db.getSavedLoadNumbers());
        // Saved rows keep the received quantity at column 11, get flag S at 12, and hold at 15 the
        // supplier name passed to saveSavedItems.
        ArrayList<ArrayList<String>> saved = db.getSavedItems("L1");
        assertEquals("18", saved.get(1).get(11));
        assertEquals("S", saved.get(1).get(12));
        assertEquals("Kits Ltd", saved.get(1).get(15));
        assertEquals("Failed", db.updateVehicleFlag("L9", "S"));
    }

    @Test
    public void submittedSupplierLoadIsFlaggedU() {
        // Rows are inserted directly into both tables, so only the two flagging methods are
        // tested.
        SQLiteDatabase sql = DatabaseHelper.getInstance(context).getWritableDatabase("");
        for (String[] row : new String[][]{{"meo1", "T1"}, {"meo1", "T2"}, {"other", "T1"}}) {
            ContentValues values = new ContentValues();
            values.put("UserName", row[0]);
            values.put("TempLoadNo", row[1]);
            values.put("Flag", "S");
            sql.insert("SAVED_DETAILS_SUPPLY", null, values);
            sql.insert("Vehicle_DETAILS_SUPPLY", null, values);
        }

        // Only meo1's T1 row becomes U in each table; meo1/T2 and other/T1 keep S. This shows the
        // update matches both user and load. The concatenated column, ordered by user and load,
        // makes each check one list comparison.
        db.markSavedSupplyFlagged("T1");
        db.markVehicleSupplyFlagged("T1");

        for (String table : new String[]{"SAVED_DETAILS_SUPPLY", "Vehicle_DETAILS_SUPPLY"}) {
            Cursor c = DatabaseHelper.getInstance(context).getWritableDatabase("").query(table,
                    new String[]{"UserName || TempLoadNo || Flag"}, null, null, null, null, "UserName, TempLoadNo");
            List<String> rows = new ArrayList<>();
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
            c.close();
            assertEquals(Arrays.asList("meo1T1U", "meo1T2S", "otherT1S"), rows);
        }
    }

    @Test
    public void schemaIsCreatedOrUpgradedFromVersionsOneAndTwo() {
        // The list is sorted without regard to case, as the query's COLLATE NOCASE sorts, which is
        // why Material_Details and Replacement_Reason_Details sit among the upper-case names.
        List<String> all = Arrays.asList("DASHBOARD_DETAILS", "DASHBOARD_DETAILS_ALL", "DISTRICT_DETAILS",
                "FINAL_DETAILS", "ITEM_DETAILS", "ITEM_DETAILS_SUPPLY", "MANDAL_DETAILS", "Material_Details",
                "Replacement_Reason_Details", "SAVED_DETAILS", "SAVED_DETAILS_SUPPLY", "SCHOOL", "SCHOOL_DETAILS",
                "USER_DETAILS", "Vehicle_DETAILS", "Vehicle_DETAILS_SUPPLY");
        assertEquals(all, tables());

        // A version 1 file has none of the tables; the upgrade adds them all.
        reopenAt(1, false);
        assertEquals(all, tables());

        // A version 2 file has them; the upgrade adds only the reasons table.
        reopenAt(2, true);
        assertEquals(all, tables());
        // After the reopen the file is at version 3, so no further upgrade is pending.
        assertFalse(DatabaseHelper.instance.getWritableDatabase().needUpgrade(3));
    }

    /**
     * Makes the file look like an older version. It closes the helper and opens the same file with
     * Android's SQLite. It drops every table when keepTables is false, sets the old version
     * number, then reopens through the helper so its create or upgrade steps run.
     */
    private void reopenAt(int version, boolean keepTables) {
        DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
        android.database.sqlite.SQLiteDatabase file = context.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, Context.MODE_PRIVATE, null);
        if (!keepTables) {
            for (String table : tables(file)) {
                file.execSQL("DROP TABLE \"" + table + "\"");
            }
        }
        // Dropped in both cases, so a version 2 file has every table except the reasons table.
        file.execSQL("DROP TABLE IF EXISTS Replacement_Reason_Details");
        file.setVersion(version);
        file.close();
        DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
    }

    private List<String> tables() {
        return tables(DatabaseHelper.getInstance(context).getWritableDatabase());
    }

    /**
     * Skips tables whose names start with android or sqlite, leaving only the app's own tables to
     * compare.
     */
    private static List<String> tables(android.database.sqlite.SQLiteDatabase sql) {
        List<String> names = new ArrayList<>();
        android.database.Cursor c = sql.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%' ORDER BY name COLLATE NOCASE", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }
}
