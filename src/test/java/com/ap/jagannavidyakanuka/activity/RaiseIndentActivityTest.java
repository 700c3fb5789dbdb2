/*
 * Tests raising indents for school materials. The screen fetches components and their materials,
 * and the user picks a component (and for shoes a class-and-gender entry), types required
 * quantities into material rows and submits. Helpers pick a spinner entry by name, bring a
 * recycler row into view and type quantities into leading rows. The tests cover a uniform indent
 * shown as submitted on the next fetch, per-class shoe limits, the quantity checks and
 * resubmission, and stored materials used offline.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.SessionPreferences;
import testsupport.JobTest;

/** Raise an indent: RaiseIndentActivity (INDENT_FETCH_DATA, INDENT_SAVE_DATA). */
public class RaiseIndentActivityTest extends JobTest {

    static RaiseIndentActivity component(RaiseIndentActivity indent, String name) throws Exception {
        // The spinner adapter exists only after the fetch.
        idleUntil(() -> indent.componentSpinner.getAdapter() != null);
        // Selecting by the index in itemNames relies on the spinner listing entries in that order.
        indent.componentSpinner.setSelection(indent.itemNames.indexOf(name));
        // Idling the main looper lets the selection listener load the material list before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return indent;
    }

    static View row(RaiseIndentActivity indent, int i) throws Exception {
        // A RecyclerView binds only rows in view, so the position is scrolled to before its view
        // holder is looked up.
        indent.materialRecycler.scrollToPosition(i);
        idleUntil(() -> indent.materialRecycler.findViewHolderForAdapterPosition(i) != null);
        return indent.materialRecycler.findViewHolderForAdapterPosition(i).itemView;
    }

    static void enter(RaiseIndentActivity indent, String... qty) throws Exception {
        // Fills rows 0 upward; rows past qty.length keep what they held, which the later partial
        // enter calls rely on.
        for (int i = 0; i < qty.length; i++) ((EditText) row(indent, i).findViewById(R.id.etreceivedQuantity)).setText(qty[i]);
    }

    @Test
    public void headMasterRaisesUniformIndentAndNextFetchShowsItSubmitted() throws Exception {
        RaiseIndentActivity indent = component(fromTile("hm_school", "Hm@456", R.id.raiseIndentCV, RaiseIndentActivity.class), "Uniforms");
        // Uniforms has five materials; row 0 is shirting cloth, whose tvprevSubQty reads 2.
        assertEquals(5, indent.materialList.size());
        assertEquals("Shirting cloth (m)", ((TextView) row(indent, 0).findViewById(R.id.tvsizename)).getText().toString());
        assertEquals("2", ((TextView) row(indent, 0).findViewById(R.id.tvprevSubQty)).getText().toString());
        enter(indent, "3", "2", "2", "1", "1");
        indent.submitButton.performClick();
        assertEquals("Indent saved successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        DashboardActivity dash = open(nextStarted(indent), DashboardActivity.class);

        JSONArray saved = server.state().getJSONArray("materialIndents");
        assertEquals(5, saved.length());
        // Row 0's typed 3 is stored as REQUIRED_QUANTITY 6, and row 2's typed 2 is also stored as
        // 6, so the saved figure is not the typed value.
        assertEquals(6, saved.getJSONObject(0).getInt("REQUIRED_QUANTITY"));
        assertEquals("2", saved.getJSONObject(0).getString("STRENGTH"));
        assertEquals(6, saved.getJSONObject(2).getInt("REQUIRED_QUANTITY"));

        // The next fetch shows the indent as submitted: submit hidden, the first quantity field
        // disabled, and tvSubQty showing the 3 typed earlier.
        dash.findViewById(R.id.raiseIndentCV).performClick();
        RaiseIndentActivity again = component(open(nextStarted(dash), RaiseIndentActivity.class), "Uniforms");
        assertEquals(View.GONE, again.submitButton.getVisibility());
        EditText first = row(again, 0).findViewById(R.id.etreceivedQuantity);
        assertFalse(first.isEnabled());
        assertEquals("3", ((TextView) row(again, 0).findViewById(R.id.tvSubQty)).getText().toString());
    }

    @Test
    public void shoesAreCheckedPerClassAndGender() throws Exception {
        RaiseIndentActivity indent = component(fromTile("hm_school", "Hm@456", R.id.raiseIndentCV, RaiseIndentActivity.class), "Shoes");
        // Shoes add a gender spinner whose entries combine class and gender; entry 2, "Class 1 -
        // Male", narrows the list to two materials.
        assertEquals(View.VISIBLE, indent.genderSpinner.getVisibility());
        assertEquals("Class 1 - Male", indent.genderSpinner.getAdapter().getItem(2).toString());
        indent.genderSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, indent.materialList.size());
        enter(indent, "2");
        indent.submitButton.performClick();
        // Only the first of the two rows has a quantity, so the message names the second row's
        // sectionId.
        assertEquals("Please Enter the Required Quantity for " + indent.materialList.get(1).sectionId, dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // 2 + 2 = 4 is over the limit of 3 for class 1 male; 2 + 1 = 3 below is accepted, and the
        // second saved entry records Male with quantity 1.
        enter(indent, "2", "2");
        indent.submitButton.performClick();
        assertEquals("Total Required Quantity for Class: 1 and Gender: Male should not grater than 3", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        enter(indent, "2", "1");
        indent.submitButton.performClick();
        assertEquals("Indent saved successfully", dialogMessage());
        JSONArray saved = server.state().getJSONArray("materialIndents");
        assertEquals(2, saved.length());
        assertEquals("Male", saved.getJSONObject(1).getString("GENDER"));
        assertEquals(1, saved.getJSONObject(1).getInt("REQUIRED_QUANTITY"));
    }

    @Test
    public void quantityChecksResubmissionAndExpiredSession() throws Exception {
        RaiseIndentActivity indent = component(fromTile("hm_school", "Hm@456", R.id.raiseIndentCV, RaiseIndentActivity.class), "Uniforms");
        // Four entries for five rows: the fifth, Frock cloth, is reported missing.
        enter(indent, "3", "2", "2", "1");
        indent.submitButton.performClick();
        assertEquals("Please Enter the Required Quantity for Frock cloth (m)", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Row 1, Suiting cloth, at 4 is over its allowed quantity; the message names the class,
        // gender, component and material.
        enter(indent, "3", "4", "2", "1", "1");
        indent.submitButton.performClick();
        assertEquals("Required Quantity should not be greater than Allowed Quantity for Class: 1 and Gender: Male and Component: Uniforms and Material: Suiting cloth (m)", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Only rows 0 and 1 are retyped (3 and 3); rows 2 to 4 keep 2, 1 and 1. Offline, the save
        // is refused and nothing is stored.
        enter(indent, "3", "3");
        online(false);
        indent.submitButton.performClick();
        assertEquals("Please turn on Internet again", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0, server.state().getJSONArray("materialIndents").length());

        online(true);
        indent.submitButton.performClick();
        assertEquals("Indent saved successfully", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Submitting the same indent again is refused, naming the first material, and OK restarts
        // the indent screen.
        indent.submitButton.performClick();
        assertEquals("Indent already submitted for Shirting cloth (m)", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RaiseIndentActivity.class.getName(), nextStarted(indent).getComponent().getClassName());

        // With a stale id in SessionPreferences the next submit comes back as expired, and OK
        // leads to login.
        SessionPreferences.getInstance(indent).setSessionId("EXPIRED");
        indent.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(indent).getComponent().getClassName());
    }

    @Test
    public void offlineUsesTheStoredMaterialsOrAsksForInternet() throws Exception {
        LoginActivity login = login("hm_school", "Hm@456");
        nextStarted(login);
        // Offline with nothing stored, the screen asks for internet and hides the component
        // spinner.
        online(false);
        RaiseIndentActivity none = open(new Intent(login, RaiseIndentActivity.class), RaiseIndentActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
        assertEquals(View.GONE, none.componentSpinner.getVisibility());

        online(true);
        // One online visit that selects Uniforms comes first; the offline visit after it still
        // lists both components and the five uniform materials.
        component(open(new Intent(login, RaiseIndentActivity.class), RaiseIndentActivity.class), "Uniforms");
        online(false);
        RaiseIndentActivity cached = open(new Intent(login, RaiseIndentActivity.class), RaiseIndentActivity.class);
        assertEquals("[Shoes, Uniforms]", cached.itemNames.toString());
        assertEquals(5, component(cached, "Uniforms").materialList.size());
        assertEquals("Frock cloth (m)", ((TextView) row(cached, 2).findViewById(R.id.tvsizename)).getText().toString());
    }
}
