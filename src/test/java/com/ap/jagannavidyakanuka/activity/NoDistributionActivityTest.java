/*
 * Tests the screens where a head master records why a student's kit was not given out. The path
 * runs through classes, then students found by name search, then a remarks screen with a yes/no
 * kit group and a reasons spinner. The first test saves a remark and reopens it read-only. The
 * second checks the validation order, an expired session and an offline submit.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;

import app.config.AppState;
import testsupport.JobTest;

/** The reason a student's kit was not distributed. */
public class NoDistributionActivityTest extends JobTest {

    /** From the classes screen (class 1) to the remarks screen of the student the name search finds. */
    static NoDistributionRemarksActivity remarks(NoDistributionClassesActivity classes, String name) throws Exception {
        row(classes.classesList, 0).findViewById(R.id.card).performClick();
        NoDistributionStudentsActivity students = open(nextStarted(classes), NoDistributionStudentsActivity.class);
        // Row 0 is fetched before the query so the list has loaded; the first row after filtering
        // is the student the search finds.
        row(students.studentsRecycler, 0);
        students.searchView.setQuery(name, false);
        row(students.studentsRecycler, 0).findViewById(R.id.card).performClick();
        return open(nextStarted(students), NoDistributionRemarksActivity.class);
    }

    @Test
    public void headMasterRecordsWhyKitWasNotDistributed() throws Exception {
        DashboardActivity dash = dashboard("hm_school", "Hm@456");
        dash.findViewById(R.id.notdistributedCV).performClick();
        NoDistributionClassesActivity classes = open(nextStarted(dash), NoDistributionClassesActivity.class);
        NoDistributionRemarksActivity screen = remarks(classes, "lakshmi");
        // Choosing "no" with spinner position 2 gives remark id "2"; the stored record then reads
        // REMARK_ID 2 and KIT_ISSUED "No".
        screen.kitGroup.check(R.id.no);
        screen.remarksSpinner.setSelection(2);
        idleUntil(() -> "2".equals(screen.selectedRemark));
        screen.submitButton.performClick();
        assertEquals("Remarks saved for Lakshmi Priya", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NoDistributionClassesActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Student 1 in the server state is the one saved; joining the two fields lets one
        // assertion cover both.
        JSONObject lakshmi = server.state().getJSONArray("students").getJSONObject(1);
        assertEquals("2|No", lakshmi.getString("REMARK_ID") + "|" + lakshmi.getString("KIT_ISSUED"));

        // Reaching the same student again shows the stored remark read-only: submit hidden,
        // spinner disabled, and both earlier choices restored.
        NoDistributionRemarksActivity again = remarks(open(new Intent(), NoDistributionClassesActivity.class), "lakshmi");
        assertEquals(View.GONE, again.submitButton.getVisibility());
        assertFalse(again.remarksSpinner.isEnabled());
        assertEquals(R.id.no, again.kitGroup.getCheckedRadioButtonId());
        assertEquals(2, again.remarksSpinner.getSelectedItemPosition());
    }

    @Test
    public void remarksChecksSessionExpiryAndOffline() throws Exception {
        nextStarted(login("hm_school", "Hm@456"));
        NoDistributionRemarksActivity screen = remarks(open(new Intent(), NoDistributionClassesActivity.class), "ravi");
        // Submit without a kit choice is refused first.
        screen.submitButton.performClick();
        assertEquals("Please select whether kit physically distributed or not", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Choosing "yes" sets the selected remark to "0" and leaves three spinner entries, so
        // submitting now is refused for lack of a reason.
        screen.kitGroup.check(R.id.yes);
        idleUntil(() -> "0".equals(screen.selectedRemark));
        assertEquals(3, screen.remarksSpinner.getAdapter().getCount());
        screen.submitButton.performClick();
        assertEquals("Please select reasons", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        screen.remarksSpinner.setSelection(1);
        // After "yes", spinner position 1 gives remark id "3".
        idleUntil(() -> "3".equals(screen.selectedRemark));
        // The real session is kept and restored after the expiry case, so the offline submit
        // reaches the connectivity check.
        String session = AppState.sessionId;
        AppState.sessionId = "EXPIRED";
        screen.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        AppState.sessionId = session;
        online(false);
        screen.submitButton.performClick();
        assertEquals("Please connect to Internet", dialogMessage());
        // The first student record still has no REMARK_ID; optString returns an empty string for a
        // missing key.
        assertEquals("", server.state().getJSONArray("students").getJSONObject(0).optString("REMARK_ID"));
    }
}
