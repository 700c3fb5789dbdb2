package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import app.adapter.ItemSpinnerAdapter;
import app.database.DatabaseHelper;
import app.model.ItemOption;
import app.model.NamedItem;
import app.model.SchoolOption;
import app.model.SpinnerOption;
import testsupport.JobTest;

/** J7 new load entry and J8 saved loads, as the supplier sample users. */
public class SupplierLoadTest extends JobTest {

    @Before
    public void automaticTimeAndStorage() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
    }

    /** NewDashboard menu "dashboard" -> DashboardActivity. */
    static DashboardActivity dashboard(NewDashboardActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.item2);
        return open(nextStarted(home), DashboardActivity.class);
    }

    /** Dashboard "Load Entry" -> "New load entry". */
    static NewLoadEntryActivity newLoadEntry(DashboardActivity dash) throws Exception {
        assertEquals("Load Entry", ((TextView) dash.findViewById(R.id.label1)).getText().toString());
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        LoadEntryDashboard loads = open(nextStarted(dash), LoadEntryDashboard.class);
        loads.findViewById(R.id.newLoadEnryCv).performClick();
        return open(nextStarted(loads), NewLoadEntryActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void pickDate(TextView field, int daysFromToday) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        field.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Vehicle photo: a GPS fix under 100 m, "Capture", the camera answers with a JPEG. */
    static void vehiclePhoto(NewLoadEntryActivity entry) throws Exception {
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        entry.findViewById(R.id.vehicle_captureImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5);
        fix.setLongitude(80.6);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
        idleUntil(() -> entry.accuracyDialog.isShowing());
        entry.accuracyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        Intent camera;
        do camera = shadowOf(entry).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        while (shadowOf(entry).getNextStartedActivity() != null) ;
        ImageIO.write(new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB), "jpg", entry.photoFile);
        shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idleUntil(() -> true);
    }

    /** Fills the vehicle form (departure today, arrival in two days, photo) and saves it. */
    static void enterVehicle(NewLoadEntryActivity entry, String vehicle) throws Exception {
        type(entry, R.id.vehicleNumberED, vehicle);
        type(entry, R.id.driverNameED, "Ravi Kumar");
        type(entry, R.id.driverMobileED, "9876543210");
        pickDate(entry.departureDateView, 0);
        pickDate(entry.arrivalDateView, 2);
        vehiclePhoto(entry);
        entry.saveButton.performClick();
        idleUntil(() -> true);
    }

    /** Selects the first entry the test accepts, once the spinner holds it, as a tap in its list would. */
    @SuppressWarnings("unchecked")
    static <T> void select(Spinner spinner, Predicate<T> which) throws Exception {
        int[] at = {-1};
        idleUntil(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (which.test((T) (spinner.getAdapter() instanceof ItemSpinnerAdapter
                        ? ((ItemSpinnerAdapter) spinner.getAdapter()).items.get(i) : spinner.getAdapter().getItem(i)))) {
                    at[0] = i;
                    return true;
                }
            return false;
        });
        spinner.setSelection(at[0], false);
        idleUntil(() -> true);
    }

    static void selectSize(ComplexSchoolActivity school, String size) throws Exception {
        SupplierLoadTest.<ItemOption>select(school.itemSpinner, i -> size.equals(i.optionId));
    }

    /** Next, then the ADD & SAVE dialog with the loading and box quantities. */
    static void addAndSave(ComplexSchoolActivity school, String qty, String boxes) throws Exception {
        school.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quantityED) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.quantityED)).setText(qty);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.boxQtyED)).setText(boxes);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static String query(Activity a, String sql, String... args) {
        try (Cursor c = DatabaseHelper.getInstance(a).getWritableDatabase("x").rawQuery(sql, args)) {
            StringBuilder b = new StringBuilder();
            while (c.moveToNext()) for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 && b.length() > 0 ? ";" : i > 0 ? "," : "").append(c.getString(i));
            return b.toString();
        }
    }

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
        assertEquals("20", school.balanceQty);
        addAndSave(school, "15", "3");
        PreviewQuantityActivity preview = open(nextStarted(school), PreviewQuantityActivity.class);
        RecyclerView rows = preview.findViewById(R.id.all_preview_quantities);
        assertEquals(1, rows.getAdapter().getItemCount());

        preview.findViewById(R.id.submitPreview).performClick();
        assertTrue(dialogMessage().startsWith("Load submitted successfully"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(preview).getComponent().getClassName());
        JSONObject load = lastLoad(server.state());
        assertEquals("AP16XY4321|501|50102|28160200101|01|Ravi Kumar|9876543210|16.5",
                String.join("|", load.getString("VEHICLE_NO"), load.getString("POINT"), load.getString("COMPONENT_ID"),
                        load.getString("DRIVER_NAME"), load.getString("DRIVER_MOBILE_NO"), load.getString("LATITUDE")));
        assertEquals("[{\"SIZE_ID\":\"0102\",\"SUPPLIED_QTY\":15,\"BOX_QTY\":3}]", load.getJSONArray("ITEMS").toString());
        assertEquals("U", query(preview, "select Flag from SAVED_DETAILS_SUPPLY"));
        assertEquals("U", query(preview, "select Flag from Vehicle_DETAILS_SUPPLY"));
        assertEquals("115", query(preview, "select InTransitQty from DASHBOARD_DETAILS where ItemID='01'"));
    }
}
