/*
 * Drives the supplier load flow from end to end: the vehicle form with a GPS-tagged photo, the
 * district, mandal and school choices, the size, the quantity dialog, the preview list, and
 * submission to the test server. Shared helpers chain the screens in order, each opening the
 * activity that the previous click started. The tests check the JSON load the server received and
 * the flags left in the local SAVED_DETAILS_SUPPLY and Vehicle_DETAILS_SUPPLY tables. The sample
 * supplier users differ in which spinners appear and which balances apply, so each test picks the
 * user whose data fits its case.
 */
package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Predicate;

import app.adapter.ItemSpinnerAdapter;
import app.config.AppState;
import app.database.DatabaseHelper;
import app.model.ItemOption;
import app.model.NamedItem;
import app.model.SchoolOption;
import app.model.SpinnerOption;
import testsupport.JobTest;

/** New load entry and saved loads, as the supplier sample users. */
public class SupplierLoadTest extends JobTest {

    /** Dashboard "Load Entry" -> "New load entry". */
    static NewLoadEntryActivity newLoadEntry(DashboardActivity dash) throws Exception {
        // Fails early unless the dashboard shows the supplier's Load Entry label.
        assertEquals("Load Entry", ((TextView) dash.findViewById(R.id.label1)).getText().toString());
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        // LoadEntryDashboard reuses the same tile id, and there it opens NewLoadEntryActivity.
        LoadEntryDashboard loads = open(nextStarted(dash), LoadEntryDashboard.class);
        loads.findViewById(R.id.newLoadEnryCv).performClick();
        return open(nextStarted(loads), NewLoadEntryActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns today shifted by whole days. Calendar.add rolls over months and years, so -5 near
     * the start of a month lands in the previous month.
     */
    static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Vehicle photo: a GPS fix under 100 m, "Capture", the camera answers with a JPEG. */
    static void vehiclePhoto(NewLoadEntryActivity entry) throws Exception {
        gps(true);
        entry.findViewById(R.id.vehicle_captureImage).performClick();
        // 12 m is within the 100 m limit, so the accuracy prompt appears; the test waits for it to
        // show before pressing its button.
        gpsFix(12);
        idleUntil(() -> entry.accuracyDialog.isShowing());
        entry.accuracyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Pending work runs before the camera result is delivered for entry.photoFile.
        idleUntil(() -> true);
        camera(entry, entry.photoFile);
    }

    /** Fills the vehicle form (departure today, arrival in two days, photo) and saves it. */
    static void enterVehicle(NewLoadEntryActivity entry, String vehicle) throws Exception {
        type(entry, R.id.vehicleNumberED, vehicle);
        type(entry, R.id.driverNameED, "Ravi Kumar");
        type(entry, R.id.driverMobileED, "9876543210");
        // Departure today and arrival two days later satisfy the arrival-on-or-after-departure
        // rule checked in vehicleFormAndQuantityChecks.
        pickDate(entry.departureDateView, daysFromToday(0));
        pickDate(entry.arrivalDateView, daysFromToday(2));
        vehiclePhoto(entry);
        entry.saveButton.performClick();
        // A successful save starts the school screen, and callers read that intent with
        // nextStarted.
        idleUntil(() -> true);
    }

    /** Selects the first entry the test accepts, once the spinner holds it, as a tap in its list would. */
    @SuppressWarnings("unchecked")
    static <T> void select(Spinner spinner, Predicate<T> which) throws Exception {
        // A one-element array holds the found index, because the lambda cannot assign a local
        // variable.
        int[] at = {-1};
        // The search repeats until the adapter exists and holds a match, since spinner contents
        // only arrive after their loads finish. If nothing ever matches, at[0] stays -1.
        idleUntil(() -> {
            // ItemSpinnerAdapter entries are read from its items list, and other adapters through
            // getItem. T must match that element type, or the predicate throws ClassCastException
            // when it reads a field.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (which.test((T) (spinner.getAdapter() instanceof ItemSpinnerAdapter
                        ? ((ItemSpinnerAdapter) spinner.getAdapter()).items.get(i) : spinner.getAdapter().getItem(i)))) {
                    at[0] = i;
                    return true;
                }
            return false;
        });
        // The selection is set without animation, and the idle step then gives the selection
        // listener, and any load it starts, time to run.
        spinner.setSelection(at[0], false);
        idleUntil(() -> true);
    }

    static void selectSize(ComplexSchoolActivity school, String size) throws Exception {
        // Matches the size by its option id, such as "0102".
        SupplierLoadTest.<ItemOption>select(school.itemSpinner, i -> size.equals(i.optionId));
    }

    /** Next, then the ADD & SAVE dialog with the loading and box quantities. */
    static void addAndSave(ComplexSchoolActivity school, String qty, String boxes) throws Exception {
        school.findViewById(R.id.btn_next).performClick();
        // Waits for the quantity dialog itself, since an earlier alert may still be the latest
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quantityED) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.quantityED)).setText(qty);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.boxQtyED)).setText(boxes);
        // The positive button is ADD & SAVE; when the checks pass, the school screen starts the
        // preview, which callers open with nextStarted.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Runs raw SQL and flattens the result. Columns are joined by ',' and rows by ';', so two rows
     * of Size and Flag read "0102,Y;0101,S", and an empty result gives an empty string. The cursor
     * is closed by try-with-resources.
     */
    static String query(Activity a, String sql) {
        try (Cursor c = DatabaseHelper.getInstance(a).getWritableDatabase("x").rawQuery(sql, null)) {
            StringBuilder b = new StringBuilder();
            while (c.moveToNext()) for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 && b.length() > 0 ? ";" : i > 0 ? "," : "").append(c.getString(i));
            return b.toString();
        }
    }

    /**
     * Returns the most recent load in the server state; with no loads, index -1 makes
     * getJSONObject throw.
     */
    static JSONObject lastLoad(JSONObject state) throws Exception {
        return state.getJSONArray("loads").getJSONObject(state.getJSONArray("loads").length() - 1);
    }

    @Test
    public void othersSupplierDispatchesAVehicleToAComplexSchool() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_others", "Others@123")), NewDashboardActivity.class);
        NewLoadEntryActivity entry = newLoadEntry(dashboard(home));
        enterVehicle(entry, "AP16XY4321");
        ComplexSchoolActivity school = open(nextStarted(entry), ComplexSchoolActivity.class);
        SupplierLoadTest.<SpinnerOption>select(school.districtSpinner, d -> d.id.equals("501"));
        SupplierLoadTest.<NamedItem>select(school.mandalSpinner, m -> m.id.equals("50102"));
        SupplierLoadTest.<SchoolOption>select(school.schoolSpinner, s -> s.id.equals("28160200101"));
        selectSize(school, "0102");
        // The balance for this size is 20 before loading, so 15 passes the balance check.
        assertEquals("20", school.balanceQty);
        addAndSave(school, "15", "3");
        PreviewQuantityActivity preview = open(nextStarted(school), PreviewQuantityActivity.class);
        RecyclerView rows = preview.findViewById(R.id.all_preview_quantities);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.districtPQTv, R.id.mandalPQTv, R.id.complexSchoolPQTv, R.id.itemNamePQTv, R.id.itemSizePQTv, R.id.itemQuantityPQTv, R.id.boxQuantityPQTv})
            shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        // The preview shows names instead of ids: district 501 as Krishna, mandal 50102 as
        // Gannavaram, the school as ZPHS Gannavaram, the item as Bags and the size as Medium.
        assertEquals("Krishna|Gannavaram|ZPHS Gannavaram|Bags|Medium|15|3|", shown.toString());

        preview.findViewById(R.id.submitPreview).performClick();
        assertTrue(dialogMessage().startsWith("Load submitted successfully"));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(preview).getComponent().getClassName());
        JSONObject load = lastLoad(server.state());
        // POINT carries district, mandal and school joined by '|', so six fields yield eight
        // parts. Here POINT is 501|50102|28160200101, followed by component 01, the driver, the
        // mobile number and the fix latitude 16.5.
        assertEquals("AP16XY4321|501|50102|28160200101|01|Ravi Kumar|9876543210|16.5",
                String.join("|", load.getString("VEHICLE_NO"), load.getString("POINT"), load.getString("COMPONENT_ID"),
                        load.getString("DRIVER_NAME"), load.getString("DRIVER_MOBILE_NO"), load.getString("LATITUDE")));
        // Quantities are sent as numbers, with one entry per size.
        assertEquals("[{\"SIZE_ID\":\"0102\",\"SUPPLIED_QTY\":15,\"BOX_QTY\":3}]", load.getJSONArray("ITEMS").toString());
        // Submitting marks the rows in both local tables U, and the dashboard row for component 01
        // then shows 115 in transit.
        assertEquals("U", query(preview, "select Flag from SAVED_DETAILS_SUPPLY"));
        assertEquals("U", query(preview, "select Flag from Vehicle_DETAILS_SUPPLY"));
        assertEquals("115", query(preview, "select InTransitQty from DASHBOARD_DETAILS where ItemID='01'"));
    }

    @Test
    public void clothSupplierSubmitsSavedLoadsLater() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_cloth", "Cloth@123")), NewDashboardActivity.class);
        DashboardActivity dash = dashboard(home);
        dash.findViewById(R.id.savedLoadsCv).performClick();
        // With nothing saved yet, the saved-loads screen shows a dialog whose OK button returns to
        // the dashboard.
        SavedLoadsActivity none = open(nextStarted(dash), SavedLoadsActivity.class);
        assertEquals("No saved data available", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        dash = open(nextStarted(none), DashboardActivity.class);
        // two vehicles loaded with the whole balance of size 30 for the Gannavaram mandal, kept unsubmitted
        for (String vehicle : new String[]{"AP16TX1111", "AP16TX2222"}) {
            NewLoadEntryActivity entry = newLoadEntry(dash);
            enterVehicle(entry, vehicle);
            ComplexSchoolActivity school = open(nextStarted(entry), ComplexSchoolActivity.class);
            SupplierLoadTest.<SpinnerOption>select(school.districtSpinner, d -> d.id.equals("501"));
            SupplierLoadTest.<NamedItem>select(school.mandalSpinner, m -> m.id.equals("50102"));
            // For this supplier the school spinner is hidden once a mandal is chosen, so no school
            // is picked.
            assertEquals(View.GONE, school.schoolSpinner.getVisibility());
            selectSize(school, "0530");
            addAndSave(school, "60", "6");
            PreviewQuantityActivity preview = open(nextStarted(school), PreviewQuantityActivity.class);
            // The home logo leaves the preview without submitting, so the load stays saved.
            preview.logoHome.performClick();
            dash = open(nextStarted(preview), DashboardActivity.class);
        }
        // A third load for a vehicle already saved today is refused before the school screen
        // opens.
        enterVehicle(newLoadEntry(dash), "AP16TX1111");
        assertEquals("Load has already been saved for today", dialogMessage());

        dash.findViewById(R.id.savedLoadsCv).performClick();
        SavedLoadsActivity saved = open(nextStarted(dash), SavedLoadsActivity.class);
        RecyclerView list = saved.findViewById(R.id.all_saved_loads);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row shows the vehicle, the driver and the total quantity loaded.
        assertEquals("AP16TX1111 Ravi Kumar 60", ((TextView) row.findViewById(R.id.vehicleNumber)).getText() + " "
                + ((TextView) row.findViewById(R.id.driverName)).getText() + " " + ((TextView) row.findViewById(R.id.totalQuantityLoaded)).getText());
        row.performClick();
        PreviewQuantityActivity preview = open(nextStarted(saved), PreviewQuantityActivity.class);
        preview.findViewById(R.id.submitPreview).performClick();
        assertTrue(dialogMessage().startsWith("Load submitted successfully"));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = nextStarted(preview);
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        JSONObject load = lastLoad(server.state());
        // With the school spinner hidden, POINT ends in -1 in place of a school id.
        assertEquals("AP16TX1111|501|50102|-1|05|[{\"SIZE_ID\":\"0530\",\"SUPPLIED_QTY\":60,\"BOX_QTY\":6}]",
                String.join("|", load.getString("VEHICLE_NO"), load.getString("POINT"), load.getString("COMPONENT_ID"), load.getJSONArray("ITEMS").toString()));

        // the other saved load now exceeds the balance: the stand-in refuses it (203) and it stays saved
        dash = dashboard(open(next, NewDashboardActivity.class));
        dash.findViewById(R.id.savedLoadsCv).performClick();
        saved = open(nextStarted(dash), SavedLoadsActivity.class);
        list = saved.findViewById(R.id.all_saved_loads);
        // Only the unsubmitted vehicle is listed now.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        preview = open(nextStarted(saved), PreviewQuantityActivity.class);
        preview.findViewById(R.id.submitPreview).performClick();
        assertEquals("Supplied quantity 60 of Uniforms size 30 exceeds balance 0", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The refused load keeps its saved flag S, and the server's last load is still the first
        // vehicle.
        assertEquals("S", query(preview, "select Flag from SAVED_DETAILS_SUPPLY where VehicleNumber='AP16TX2222'"));
        assertEquals("AP16TX1111", lastLoad(server.state()).getString("VEHICLE_NO"));
    }

    /**
     * Returns the field's error text, or null when no error is set.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void vehicleFormAndQuantityChecks() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_dict", "Dict@123")), NewDashboardActivity.class);
        DashboardActivity dash = dashboard(home);
        // With automatic time off, the entry screen refuses to continue, and its dialog returns to
        // the dashboard.
        automaticTime(false);
        NewLoadEntryActivity manual = newLoadEntry(dash);
        assertEquals("Please turn on automatic date selection from settings", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(manual).getComponent().getClassName());
        automaticTime(true);

        NewLoadEntryActivity entry = newLoadEntry(dash);
        entry.saveButton.performClick();
        // Save reports one problem at a time, in order: vehicle number, driver name, mobile
        // number, dates, then photo. Each correction therefore reveals the next message.
        assertEquals("Enter a vehicle number", error(entry, R.id.vehicleNumberED));
        type(entry, R.id.vehicleNumberED, "AP1XY4321");
        entry.saveButton.performClick();
        assertEquals("Enter a valid vehicle number", error(entry, R.id.vehicleNumberED));
        type(entry, R.id.vehicleNumberED, "AP07DX4321");
        entry.saveButton.performClick();
        assertEquals("Enter driver name", error(entry, R.id.driverNameED));
        type(entry, R.id.driverNameED, "Srinivas 2");
        entry.saveButton.performClick();
        assertEquals("Enter valid driver name", error(entry, R.id.driverNameED));
        type(entry, R.id.driverNameED, "Srinivas");
        entry.saveButton.performClick();
        assertEquals("Enter Mobile Number", error(entry, R.id.driverMobileED));
        type(entry, R.id.driverMobileED, "5876543210");
        entry.saveButton.performClick();
        assertEquals("Enter valid mobile Number", error(entry, R.id.driverMobileED));
        type(entry, R.id.driverMobileED, "9999999999");
        entry.saveButton.performClick();
        // This number is rejected with a differently capitalised message from the one before, so
        // two separate mobile checks are covered.
        assertEquals("Enter valid mobile number", error(entry, R.id.driverMobileED));
        type(entry, R.id.driverMobileED, "9701234567");
        entry.saveButton.performClick();
        assertEquals("Select date of departure", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Arrival cannot be picked before departure; tapping it shows the same dialog.
        entry.arrivalDateView.performClick();
        assertEquals("Select date of departure", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        entry.departureDateView.performClick();
        // The departure picker has a fixed earliest selectable month; the dialog is then cancelled
        // without picking a date.
        long earliest = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        assertEquals("2021-06", new SimpleDateFormat("yyyy-MM").format(new Date(earliest)));
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        pickDate(entry.departureDateView, daysFromToday(-5));
        entry.saveButton.performClick();
        assertEquals("Select date of arrival", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickDate(entry.arrivalDateView, daysFromToday(-3));
        pickDate(entry.departureDateView, daysFromToday(0));
        entry.saveButton.performClick();
        // A departure today with an arrival three days earlier breaks the ordering rule.
        assertEquals("Date of arrival should be on or after date of departure", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        entry.saveButton.performClick();
        // The failed check leaves no arrival date, so a second save asks for it again.
        assertEquals("Select date of arrival", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        pickDate(entry.arrivalDateView, daysFromToday(3));
        entry.saveButton.performClick();
        // Once the dates are valid, the missing vehicle photo is the last check before save goes
        // ahead.
        assertEquals("Please capture Vehicle Image..", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        vehiclePhoto(entry);
        entry.saveButton.performClick();

        // Dictionary: no mandal, items of the whole district
        ComplexSchoolActivity school = open(nextStarted(entry), ComplexSchoolActivity.class);
        TextView error = school.findViewById(R.id.errorCS);
        school.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select District", error.getText().toString());
        SupplierLoadTest.<SpinnerOption>select(school.districtSpinner, d -> d.id.equals("501"));
        // For this supplier the mandal spinner is hidden after the district is chosen, so only the
        // item and size remain.
        assertEquals(View.GONE, school.mandalSpinner.getVisibility());
        school.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select Item", error.getText().toString());
        selectSize(school, "0601");
        assertEquals("100", school.balanceQty);
        // Quantity checks, in order: both fields are required (an inline error), neither may be
        // zero, boxes may not exceed the quantity, and the quantity may not exceed the balance of
        // 100.
        addAndSave(school, "", "4");
        assertEquals("Entering both loading quantity and number of boxes is required.", error.getText().toString());
        addAndSave(school, "0", "4");
        assertEquals("Both Loading Quantity and Box Quantity should not be zero", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        addAndSave(school, "40", "41");
        assertEquals("Box Quantity should not be greater than Loading Quantity", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        addAndSave(school, "101", "10");
        // 101 is one over the balance of 100, so it fails, while 100 with 10 boxes passes.
        assertEquals("Loading quantity can not be greater than Balance quantity.", error.getText().toString());
        addAndSave(school, "100", "10");
        PreviewQuantityActivity preview = open(nextStarted(school), PreviewQuantityActivity.class);
        preview.findViewById(R.id.submitPreview).performClick();
        assertTrue(dialogMessage().startsWith("Load submitted successfully"));
        JSONObject load = lastLoad(server.state());
        // With neither mandal nor school, POINT is 501|-1|-1.
        assertEquals("AP07DX4321|501|-1|-1|06|Srinivas|9701234567", String.join("|", load.getString("VEHICLE_NO"), load.getString("POINT"),
                load.getString("COMPONENT_ID"), load.getString("DRIVER_NAME"), load.getString("DRIVER_MOBILE_NO")));
    }

    @Test
    public void addMoreOfflineFromCacheDeleteRowAndExpiredSession() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_others", "Others@123")), NewDashboardActivity.class);
        NewLoadEntryActivity entry = newLoadEntry(dashboard(home));
        enterVehicle(entry, "AP16XY4321");
        ComplexSchoolActivity school = open(nextStarted(entry), ComplexSchoolActivity.class);
        TextView error = school.findViewById(R.id.errorCS);
        SupplierLoadTest.<SpinnerOption>select(school.districtSpinner, d -> d.id.equals("501"));
        school.findViewById(R.id.btn_next).performClick();
        // Next reports missing choices one at a time: first the mandal, then the complex school.
        assertEquals("Please select Mandal", error.getText().toString());
        SupplierLoadTest.<NamedItem>select(school.mandalSpinner, m -> m.id.equals("50102"));
        school.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select Complex School", error.getText().toString());
        SupplierLoadTest.<SchoolOption>select(school.schoolSpinner, s -> s.id.equals("28160200101"));
        selectSize(school, "0102");
        addAndSave(school, "10", "2");
        PreviewQuantityActivity preview = open(nextStarted(school), PreviewQuantityActivity.class);

        // "+" while offline: the re-entered screen rebuilds district, mandal, school and items from the cache
        online(false);
        preview.addItemButton.performClick();
        ComplexSchoolActivity more = open(nextStarted(preview), ComplexSchoolActivity.class);
        selectSize(more, "0101");
        // The earlier choices carry over, and size 0101 shows a balance of 30.
        assertEquals("501 50102 28160200101 30", ((SpinnerOption) more.districtSpinner.getSelectedItem()).id + " "
                + ((NamedItem) more.mandalSpinner.getSelectedItem()).id + " " + ((SchoolOption) more.schoolSpinner.getSelectedItem()).id + " " + more.balanceQty);
        addAndSave(more, "5", "1");
        preview = open(nextStarted(more), PreviewQuantityActivity.class);
        RecyclerView rows = preview.findViewById(R.id.all_preview_quantities);
        // The preview now lists both sizes for this vehicle.
        assertEquals(2, rows.getAdapter().getItemCount());

        // Delete asks for confirmation, then reports success in a second dialog.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteItemPQ).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Item deleted successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The deleted size stays in the table with flag Y, and the remaining one keeps S.
        assertEquals("0102,Y;0101,S", query(preview, "select Size, Flag from SAVED_DETAILS_SUPPLY"));
        preview.findViewById(R.id.submitPreview).performClick();
        // Submitting offline is refused, and the saved rows are left as they are.
        assertEquals("Please turn on Internet", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        // back online after the session has ended
        online(true);
        AppState.sessionId = "EXPIRED";
        preview.findViewById(R.id.submitPreview).performClick();
        // The expired session sends the user to login and leaves the vehicle row flagged S, still
        // unsubmitted.
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(preview).getComponent().getClassName());
        assertEquals("S", query(preview, "select Flag from Vehicle_DETAILS_SUPPLY"));
        // Adding items also needs the session, so the school screen shows the same expired
        // message.
        preview.addItemButton.performClick();
        ComplexSchoolActivity expired = open(nextStarted(preview), ComplexSchoolActivity.class);
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }
}
