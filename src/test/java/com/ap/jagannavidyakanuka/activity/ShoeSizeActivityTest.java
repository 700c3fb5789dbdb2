/*
 * Tests the shoe size screens. The class list shows each class with its student and submitted
 * counts. The student list takes one size per student, and submitting saves the sizes to the
 * server and reports how many were saved. The second test covers validation, search, session
 * expiry, students who already received shoes, and opening the class list offline.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import org.junit.Test;

import app.config.AppState;
import testsupport.JobTest;

/** Shoe sizes of a class's students. */
public class ShoeSizeActivityTest extends JobTest {

    /**
     * Sets the size on row `i` as currently displayed, so while a search filter is active the
     * index refers to the filtered list.
     */
    static void size(ShoeSizeStudentsActivity students, int i, String size) throws Exception {
        ((EditText) row(students.studentsList, i).findViewById(R.id.etshoeSize)).setText(size);
    }

    @Test
    public void headMasterEntersShoeSizes() throws Exception {
        DashboardActivity dash = dashboard("hm_school", "Hm@456");
        dash.findViewById(R.id.shoeSizeCV).performClick();
        ShoeSizeClassesActivity classes = open(nextStarted(dash), ShoeSizeClassesActivity.class);
        View first = row(classes.recyclerView, 0);
        // Class 1 has 3 students, 2 of them submitted; after saving, the submitted count reads 3.
        assertEquals("1|3|2", text(first, R.id.tvclass) + "|" + text(first, R.id.tvnumberstudents) + "|" + text(first, R.id.tvsubmittedstudents));
        first.findViewById(R.id.card).performClick();
        ShoeSizeStudentsActivity students = open(nextStarted(classes), ShoeSizeStudentsActivity.class);
        // Only row 1 is changed, yet the message counts 3 students, so every row with a size is
        // submitted, not just the edited one.
        size(students, 1, "7");
        students.submitButton.performClick();
        assertEquals("Shoe sizes of 3 student(s) saved", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("7", server.state().getJSONArray("students").getJSONObject(1).getString("SHOE_SIZE"));
        ShoeSizeClassesActivity after = open(nextStarted(students), ShoeSizeClassesActivity.class);
        assertEquals("3", text(row(after.recyclerView, 0), R.id.tvsubmittedstudents));
    }

    @Test
    public void sizeChecksSearchSessionExpiryShodChildAndOffline() throws Exception {
        // Signs in, discards the dashboard `Intent`, and opens the student list for class 2
        // directly through the `Class` extra.
        nextStarted(login("hm_school", "Hm@456"));
        ShoeSizeStudentsActivity students = open(new Intent().putExtra("Class", "2"), ShoeSizeStudentsActivity.class);
        row(students.studentsList, 1);
        // Row 1's size field is disabled. Size fields accept decimal numbers, which is why 9.5
        // reaches the range check.
        assertFalse(row(students.studentsList, 1).findViewById(R.id.etshoeSize).isEnabled());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                ((EditText) row(students.studentsList, 0).findViewById(R.id.etshoeSize)).getInputType());
        // An empty size gives the no-data message. 9.5 lies outside 4 to 9, and the message names
        // the student.
        size(students, 0, "");
        students.submitButton.performClick();
        assertEquals("Please enter data to submit !", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        size(students, 0, "9.5");
        students.submitButton.performClick();
        assertEquals("Please enter shoe size value between 4 and 9 for Anitha Kumari", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

        // Searching by id 20202 leaves one row. Clearing the query restores the full list, so the
        // following `size()` call uses the original indexes again.
        students.searchView.setQuery("20202", false);
        assertEquals(1, students.adapter.getItemCount());
        assertEquals("Mahesh Reddy", text(row(students.studentsList, 0), R.id.tvchildName));
        students.searchView.setQuery("", false);

        size(students, 0, "8.5");
        // The real session is kept so it can be restored later. After expiry nothing starts, and
        // the stored size at index 3 is still 7, so 8.5 was not saved.
        String session = AppState.sessionId;
        AppState.sessionId = "EXPIRED";
        students.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(students).getNextStartedActivity());
        assertEquals("7", server.state().getJSONArray("students").getJSONObject(3).getString("SHOE_SIZE"));

        AppState.sessionId = session;
        nextStarted(login("hm_complex", "Hm@123"));
        ShoeSizeStudentsActivity shod = open(new Intent().putExtra("Class", "1"), ShoeSizeStudentsActivity.class);
        size(shod, 0, "7");
        size(shod, 1, "5");
        // Kiran Kumar already has shoes, so his 7 is refused while the other row's 5 is saved. The
        // stored pair therefore reads 6 and 5.
        shod.submitButton.performClick();
        assertEquals("Shoes already distributed to Kiran Kumar. Shoe sizes of 1 student(s) saved", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("6|5", server.state().getJSONArray("students").getJSONObject(5).getString("SHOE_SIZE")
                + "|" + server.state().getJSONArray("students").getJSONObject(6).getString("SHOE_SIZE"));
        // Re-entering his stored 6 is accepted, so this time both rows count: "2 student(s)".
        size(shod, 0, "6");
        shod.submitButton.performClick();
        assertEquals("Shoe sizes of 2 student(s) saved", dialogMessage());

        // With the network off, opening the class list shows the connect message straight away.
        online(false);
        open(new Intent(), ShoeSizeClassesActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
    }
}
