/*
 * Drives screens that are opened directly by intent rather than through the app's own navigation,
 * each after a real login through the shared JobTest helpers. The MEO dashboard test checks its
 * header against the username and the stored district, then clicks each tile and follows where it
 * leads. The school test waits for the transfer-school list to load and checks the extras handed
 * to the details screen. The last test checks the layout root of both MainActivity classes, then
 * checks that a photo URL the test server cannot serve leaves no bitmap.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.prefs.SessionPreferences;
import testsupport.JobTest;

/** Screens the app declares but never starts (both MainActivity), and ViewphotoActivity given a bad URL. */
public class UnstartedScreensTest extends JobTest {

    /**
     * Builds an explicit intent for the given activity class on the Robolectric application
     * context, so a screen can be opened without the tile or button that would normally start it.
     */
    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void meoDashboardOpensDeliveryAndSavedLoads() throws Exception {
        // The login has to come first: it fills the session preferences and local tables that the
        // MEO screens read for their header and loads.
        open(nextStarted(login("meo_gannavaram", "Meo@123")), NewDashboardActivity.class);
        MEO_Dashboard dash = open(intent(MEO_Dashboard.class), MEO_Dashboard.class);
        assertEquals("meo_gannavaram", dash.usernameView.getText().toString());
        // The expected district is read back from SessionPreferences instead of being written into
        // the test, so the check follows whatever the login stored.
        assertEquals(SessionPreferences.getInstance(dash).preferences.getString("districtName", ""), dash.districtNameView.getText().toString());
        dash.deliveryAcceptanceView.performClick();
        // The delivery tile opens the loads list with the Delivery_Acceptance flag, and the first
        // row shows the MEO's stored vehicle.
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        assertEquals("Delivery_Acceptance", loads.flag);
        assertEquals("AP16TX1234", text(row(loads.rvDeliveryAcceptance, 0), R.id.tvvehiclenumber));
        dash.uploadSavedDataView.performClick();
        // The saved-data tile opens the same screen, which has nothing to list and reports that in
        // a dialog.
        open(nextStarted(dash), Delivery_Acceptance.class);
        assertEquals("No data found", dialogMessage());
        dash.invoiceUploadView.performClick();
        // Pending tasks get a chance to run first, so a start that happens late is still caught by
        // the null check below.
        idleUntil(() -> true);
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void schoolActivityListsTransferSchools() throws Exception {
        open(nextStarted(login("hm_complex", "Hm@123")), NewDashboardActivity.class);
        SchoolActivity schools = open(intent(SchoolActivity.class), SchoolActivity.class);
        // The adapter is only set once the school list has loaded, so the test waits for it before
        // counting rows.
        idleUntil(() -> schools.recyclerView.getAdapter() != null);
        assertEquals(2, schools.recyclerView.getAdapter().getItemCount());
        assertEquals("MPPS Kesarapalli", text(row(schools.recyclerView, 0), R.id.tvitemname));
        row(schools.recyclerView, 0).findViewById(R.id.card1).performClick();
        Intent details = nextStarted(schools);
        assertEquals(Component_DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The clicked row's school id and name are passed on as extras.
        assertEquals("28160200102", details.getStringExtra("SCHOOL_ID"));
        assertEquals("MPPS Kesarapalli", details.getStringExtra("SCHOOL_NAME"));
    }

    @Test
    public void mainActivitiesShowActivityMainAndBadPhotoUrlLeavesPlaceholder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Activity main : new Activity[]{open(intent(MainActivity.class), MainActivity.class),
                open(intent(com.ap.jagannavidyakanuka.suplier.MainActivity.class), com.ap.jagannavidyakanuka.suplier.MainActivity.class)}) {
            // The first child of the content frame is the inflated layout root, and its own first
            // child is expected to be a TextView showing the app name.
            ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(app.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
        }
        ViewphotoActivity photo = open(intent(ViewphotoActivity.class).putExtra("image", server.baseUrl() + "images/none.png"), ViewphotoActivity.class);
        // Waiting for the loading dialog to close means the download attempt has ended, so a null
        // bitmap reflects a failed load and not one still in progress.
        idleUntil(() -> !photo.loadingDialog.isShowing());
        assertNull(photo.bitmap);
    }
}
