/*
 * Tests supplier item feedback. The dashboard tile opens a list of three items, each with rating
 * radio buttons and a remarks box, and submit validates the ratings before posting them. The first
 * test goes through the checks (no rating, Poor without remarks) to a save of two ratings. The
 * second covers a reset server, which answers as an expired session, and opening the screen
 * offline.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.JobTest;

/** Item feedback from the supplier's feedback tile. */
public class ItemsFeedbackTest extends JobTest {

    ItemsFeedbackActivity feedback() throws Exception {
        DashboardActivity dash = dashboard("supplier_others", "Others@123");
        assertEquals(View.VISIBLE, dash.itemFeedbackCard.getVisibility());
        dash.itemFeedbackCard.performClick();
        ItemsFeedbackActivity screen = open(nextStarted(dash), ItemsFeedbackActivity.class);
        // The adapter is set only after the items arrive, so the helper waits for it.
        idleUntil(() -> screen.feedbackAdapter != null);
        return screen;
    }

    @Test
    public void supplierRatesItems() throws Exception {
        ItemsFeedbackActivity screen = feedback();
        assertEquals(3, screen.feedbackAdapter.getItemCount());
        View bags = row(screen.feedbackList, 0);
        assertEquals("Excellent", text(bags, R.id.radioExe));
        // Submit with nothing rated is refused; after a Poor rating, remarks naming the item are
        // required.
        screen.submitButton.performClick();
        assertEquals("Please select atleast one option ", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        bags.findViewById(R.id.radioPoor).performClick();
        screen.submitButton.performClick();
        assertEquals("Please enter remarks for Bags", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) bags.findViewById(R.id.remarksEdit)).setText("Zip breaks");
        // Only rated rows are saved: rows 0 and 1 become two entries in that order, and row 2
        // stays unrated.
        row(screen.feedbackList, 1).findViewById(R.id.radioGood).performClick();
        screen.submitButton.performClick();
        assertEquals("Feedback submitted successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        JSONArray saved = server.state().getJSONArray("feedback");
        assertEquals(2, saved.length());
        assertEquals("Poor", saved.getJSONObject(0).getString("VALUE"));
        assertEquals("Zip breaks", saved.getJSONObject(0).getString("VALUE_REMARKS"));
        assertEquals("Good", saved.getJSONObject(1).getString("VALUE"));
    }

    @Test
    public void expiredSessionAndOffline() throws Exception {
        ItemsFeedbackActivity screen = feedback();
        row(screen.feedbackList, 2).findViewById(R.id.radioAvg).performClick();
        // After server.reset() the submit comes back as an expired session, and the login intent
        // must carry FLAG_ACTIVITY_CLEAR_TOP.
        server.reset();
        screen.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent login = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with the flag isolates that one bit, so other flags on the intent cannot affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        online(false);
        // Opened offline, the screen shows the connection dialog and loads no items.
        ItemsFeedbackActivity empty = open(new Intent(RuntimeEnvironment.getApplication(), ItemsFeedbackActivity.class), ItemsFeedbackActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Back online with no items loaded, Submit still sends and the server answers.
        online(true);
        empty.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
    }
}
