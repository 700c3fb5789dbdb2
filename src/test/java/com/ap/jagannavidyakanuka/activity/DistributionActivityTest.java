/*
 * Drives kit distribution end to end on Robolectric: a head master goes from the dashboard through
 * the class, student and item screens to a device screen. That screen asks the RD service first
 * for INFO and then for CAPTURE, and the test plays both results back. Other tests check the
 * dialogs that stop the flow before capture and those raised by device errors, an empty component
 * list, an expired session and lost connectivity. Both capture tests use the PID answers and INFO
 * reply below, and go through nextForResult and captureIntent.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.AppState;
import testsupport.JobTest;

/** Kit distribution with the UIDAI fingerprint RD service. */
public class DistributionActivityTest extends JobTest {

    /**
     * Successful capture answer: Resp has errCode 0 and one finger captured, followed by device
     * info and Skey, Hmac and Data elements. The capture tests pass it back as the PID_DATA extra.
     */
    static final String PID_OK = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" qScore=\"72\"/>"
            + "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" mi=\"MFS100\"/>"
            + "<Skey ci=\"20250929\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";
    /**
     * Failed capture answer with errCode 700 and no fingers; the device screen puts its errInfo
     * and code into the error dialog ("Capture timed out 700").
     */
    static final String PID_TIMEOUT = "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\" fCount=\"0\"/></PidData>";
    /**
     * INFO reply for a ready device. It has no DNC extra, so captureIntent goes on to wait for the
     * CAPTURE request.
     */
    static final Intent RD_INFO = new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra RD\"/>")
            .putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"MANTRA.MSIPL\" mi=\"MFS100\"/>");

    /**
     * Polls the activity's started-for-result queue until an entry appears and returns it. The
     * one-element array lets the lambda store what it found, since a Java lambda cannot assign a
     * local variable.
     */
    static ShadowActivity.IntentForResult nextForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** GPS fix (5 s after the last), Capture in the accuracy dialog, the RD service's INFO answer; returns the CAPTURE intent. */
    static Intent captureIntent(DeviceSelectionActivity device, Intent rdInfo) throws Exception {
        // GPS on, then a fix at 16.53, 80.79 with 12 m accuracy; the latitude later reaches the
        // server as LATITUDE "16.53".
        gps(true);
        gpsFix(16.53, 80.79, 12f);
        // The accuracy dialog appears only after the fix, and its negative button is the one
        // pressed to go on.
        idleUntil(() -> device.accuracyDialog.isShowing());
        device.accuracyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity.IntentForResult info = nextForResult(device);
        // The INFO query must come before CAPTURE; answering it with RESULT_OK hands the device
        // status back to the screen.
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        shadowOf(device).receiveResult(info.intent, Activity.RESULT_OK, rdInfo);
        // A reply carrying a DNC extra gets no CAPTURE request, so null is returned instead of
        // waiting for a request that never comes.
        if (rdInfo.hasExtra("DNC")) return null;
        return nextForResult(device).intent;
    }

    /**
     * Fixes ANDROID_ID before each test so the DEVICE_ID the server records is predictable; the
     * happy path asserts it.
     */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void headMasterDistributesKitWithFingerprint() throws Exception {
        // A head master account reaches the dashboard, whose distribute tile opens the class list.
        DashboardActivity dash = dashboard("hm_school", "Hm@456");
        dash.findViewById(R.id.distributeCV).performClick();
        DistributionClassesActivity classes = open(nextStarted(dash), DistributionClassesActivity.class);
        row(classes.classesList, 0).findViewById(R.id.card).performClick();
        DistributionStudentsActivity students = open(nextStarted(classes), DistributionStudentsActivity.class);
        // Row 2 is fetched first so the full list is in place before the query narrows it to the
        // single match for "ravi".
        row(students.studentsRecycler, 2);
        students.searchView.setQuery("ravi", false);
        idleUntil(() -> students.studentsAdapter.getItemCount() == 1);
        row(students.studentsRecycler, 0).findViewById(R.id.card).performClick();
        DistributionItemsActivity items = open(nextStarted(students), DistributionItemsActivity.class);
        // Ticks rows 0, 2, 3 and 4 and leaves row 1 unticked. The server later records components
        // 01, 03, 04 and 05, so here row i maps to code i+1.
        for (int i : new int[]{0, 2, 3, 4}) row(items.itemsRecycler, i).findViewById(R.id.confirmCB).performClick();
        // Spinner position 1 is "Student Aadhaar". The selection arrives through the looper, so
        // the test waits for the activity's field before pressing Capture.
        items.aadharTypeSpinner.setSelection(1);
        idleUntil(() -> "Student Aadhaar".equals(items.aadharType));
        items.captureButton.performClick();

        DeviceSelectionActivity device = open(nextStarted(items), DeviceSelectionActivity.class);
        Intent capture = captureIntent(device, RD_INFO);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        String options = capture.getStringExtra("PID_OPTIONS");
        // The options must ask for one finger (fCount 1, fType 2), PID version 2.0, a 50000 ms
        // timeout and environment P. Passing options as the message prints the whole XML on
        // failure.
        assertTrue(options, options.startsWith("<PidOptions ver=\"1.0\">") && options.contains("<Opts fCount=\"1\" fType=\"2\"")
                && options.contains("pidVer=\"2.0\" timeout=\"50000\" posh=\"UNKNOWN\" env=\"P\""));
        // The success PID finishes the distribution; the confirmation names the student, and its
        // negative button leads back to the student list with CLASS "1".
        shadowOf(device).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_OK));
        assertEquals("Kit distributed to Ravi Teja", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent back = nextStarted(device);
        assertEquals(DistributionStudentsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("CLASS"));

        // The server state shows what was posted: the student id, the four ticked component codes,
        // and the Aadhaar type, device id and latitude joined with "|" so that one assertion
        // covers all three.
        JSONObject served = server.state().getJSONArray("distributions").getJSONObject(0);
        assertEquals("281602001020101", served.getString("STUDENT_ID"));
        assertEquals("[\"01\",\"03\",\"04\",\"05\"]", served.getJSONArray("COMPONENTS").toString());
        assertEquals("Student Aadhaar|a1b2c3d4e5f60718|16.53", served.getString("AADHAR_TYPE") + "|" + served.getString("DEVICE_ID") + "|" + served.getString("LATITUDE"));
    }

    @Test
    public void studentFlagsAndComponentChecksStopTheCapture() throws Exception {
        // The intent started after login is taken and dropped; the screens are then opened
        // directly with hand-built extras.
        nextStarted(login("hm_school", "Hm@456"));
        DistributionStudentsActivity students = open(new Intent().putExtra("CLASS", "1"), DistributionStudentsActivity.class);
        // Row 2 has no Aadhaar tag and row 1 no shoe size; each tap only shows a dialog, and the
        // null check shows no screen was started.
        row(students.studentsRecycler, 2).findViewById(R.id.card).performClick();
        assertEquals("Child is not tagged with aadhaar.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        row(students.studentsRecycler, 1).findViewById(R.id.card).performClick();
        assertEquals("Shoe size is not provided, Please enroll the shoe size in enrollment app.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(students).getNextStartedActivity());

        DistributionItemsActivity items = open(new Intent().putExtra("CLASS", "1").putExtra("STUDENT_ID", "281602001020101")
                .putExtra("FLAG", "A"), DistributionItemsActivity.class);
        // Row 4 is fetched so the item rows are bound before Capture is pressed with nothing
        // ticked; the first failing check names the mandatory Small component.
        row(items.itemsRecycler, 4);
        items.captureButton.performClick();
        assertEquals("Please select Mandatory Component : Small", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // With the same four rows ticked as in the happy path, the next check is the Aadhaar type,
        // and the screen still starts nothing.
        for (int i : new int[]{0, 2, 3, 4}) row(items.itemsRecycler, i).findViewById(R.id.confirmCB).performClick();
        items.captureButton.performClick();
        assertEquals("Please select aadhaar type..", dialogMessage());
        assertEquals(null, shadowOf(items).getNextStartedActivity());

        // A second head master's school has no stock of Small: its checkbox is disabled, and
        // Capture is refused because the component is mandatory.
        nextStarted(login("hm_complex", "Hm@123"));
        DistributionItemsActivity noStock = open(new Intent().putExtra("CLASS", "1").putExtra("STUDENT_ID", "281602001010101")
                .putExtra("FLAG", "A"), DistributionItemsActivity.class);
        assertFalse(row(noStock.itemsRecycler, 0).findViewById(R.id.confirmCB).isEnabled());
        noStock.captureButton.performClick();
        assertEquals("As there is no available quantity for Component : Small, and it is mandatory to distribute it, You are not allowed to distribute.",
                dialogMessage());

        // Offline, the classes screen reports the missing connection as soon as it opens.
        online(false);
        open(new Intent(), DistributionClassesActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
    }

    @Test
    public void deviceErrorsAndServerAnswersOfTheCapture() throws Exception {
        nextStarted(login("hm_school", "Hm@456"));
        // AppState.classList holds the bags list itself rather than a copy, so later bags.set
        // calls change what the screen sees. Setting index 5 to "N" ends the capture with "Please
        // select atleast one component".
        ArrayList<String> bags = new ArrayList<>(Arrays.asList("01", "Bags", "1", "Telugu", "8", "Y", "Small", "0101", "Y", "N"));
        AppState.classList = new ArrayList<>(Arrays.asList(bags));
        // The intent carries what the items screen would pass, so each case below restarts the
        // device screen without the earlier screens.
        Intent screen = new Intent().putExtra("CLASS", "1").putExtra("STUDENT_ID", "281602001020101")
                .putExtra("AADHAR_TYPE", "Student Aadhaar").putExtra("FLAG", "A");

        DeviceSelectionActivity device = open(screen, DeviceSelectionActivity.class);
        // The DNC reply stops captureIntent after INFO; the screen reports the missing device and
        // finishes after OK.
        captureIntent(device, new Intent().putExtra("DNC", ""));
        assertEquals("Device not connected.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.isFinishing());

        device = open(screen, DeviceSelectionActivity.class);
        // errCode 700 yields an error dialog ending with the device's errInfo and code, and OK
        // finishes the screen.
        shadowOf(device).receiveResult(captureIntent(device, RD_INFO), Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_TIMEOUT));
        assertEquals("Device not connected or not registered or Capture timed out 700", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.isFinishing());

        bags.set(5, "N");
        device = open(screen, DeviceSelectionActivity.class);
        shadowOf(device).receiveResult(captureIntent(device, RD_INFO), Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_OK));
        assertEquals("Please select atleast one component", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DistributionStudentsActivity.class.getName(), nextStarted(device).getComponent().getClassName());

        bags.set(5, "Y");
        // With the session id replaced, the submit comes back as expired, and OK leads to the
        // login screen.
        AppState.sessionId = "EXPIRED";
        device = open(screen, DeviceSelectionActivity.class);
        shadowOf(device).receiveResult(captureIntent(device, RD_INFO), Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_OK));
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(device).getComponent().getClassName());

        device = open(screen, DeviceSelectionActivity.class);
        Intent capture = captureIntent(device, RD_INFO);
        // Connectivity is cut after the CAPTURE request is issued but before its result arrives,
        // so the check happens at submit. None of the attempts in this test stored a distribution.
        online(false);
        shadowOf(device).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID_OK));
        assertEquals("Please connect to Internet", dialogMessage());
        assertEquals(0, server.state().getJSONArray("distributions").length());
    }
}
