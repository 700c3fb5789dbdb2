package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.prefs.SessionPreferences;
import testsupport.JobTest;

/** J13-J16: MEO, Head Master and APC accept, save and upload, reject and quick-submit loads in transit to them. */
public class DeliveryAcceptanceTest extends JobTest {

    /**
     * The phone as the screens expect it: automatic time, a mounted card with 100 MB free; a fresh database and
     * file-provider roots (both cached in statics across tests).
     */
    @Before
    public void phone() throws Exception {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 25600, 25600);
        DatabaseHelper.instance = null;
        SessionPreferences.instance = null;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Logs in, opens the tile dashboard from the component dashboard's menu and returns it. */
    static DashboardActivity dashboard(String user, String password) throws Exception {
        NewDashboardActivity components = open(nextStarted(login(user, password)), NewDashboardActivity.class);
        shadowOf(components).clickMenuItem(R.id.item2);
        return open(nextStarted(components), DashboardActivity.class);
    }

    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a dashboard tile, then the first vehicle card of Delivery_Acceptance; returns its item screen. */
    static VehicleDetailsNew openLoad(DashboardActivity dash, int tile) throws Exception {
        dash.findViewById(tile).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        row(loads.rvDeliveryAcceptance, 0).findViewById(R.id.card1).performClick();
        return open(nextStarted(loads), VehicleDetailsNew.class);
    }

    /** Answers the camera intent the activity started by writing a portrait JPEG into the file it named. */
    static void camera(Activity activity, File file) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog on top and returns its label. */
    static String press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    /** Waits until the dialog on top shows this message. */
    static void awaitMessage(String message) throws Exception {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            return d.isShowing() && m != null && message.equals(m.getText().toString());
        });
    }

    /** Answers quality (Yes/No) and quantity-as-specified Yes of each item, with remarks. */
    static void answer(VehicleDetailsNew items, boolean quality, boolean remarks) {
        for (int i = 0; i < items.adapter.getItemCount(); i++) {
            View r = row(items.vehicleDetailsList, i);
            ((RadioGroup) r.findViewById(R.id.rg_question1)).check(quality ? R.id.rb_yes1 : R.id.rb_no1);
            ((RadioGroup) r.findViewById(R.id.rg_question2)).check(R.id.rb_yes2);
            if (remarks) ((EditText) r.findViewById(R.id.et_remarks)).setText("Checked item " + i);
        }
    }

    /** All items accepted: Save, a GPS fix under 100 m, the dialog's proceed button; returns the quantity screen. */
    static VehicleDetails accept(VehicleDetailsNew items) throws Exception {
        items.saveButton.performClick();
        gpsFix(150);
        gpsFix(20);
        assertTrue(dialogMessage().startsWith("Accuracy has reached 20.0"));
        assertEquals("Proceed to enter quantity", press(DialogInterface.BUTTON_POSITIVE));
        return open(nextStarted(items), VehicleDetails.class);
    }

    static void quantities(VehicleDetails screen, String... qtyAndBoxes) {
        for (int i = 0; i < qtyAndBoxes.length / 2; i++) {
            View r = row(screen.vehicleList, i);
            ((EditText) r.findViewById(R.id.etquantityreceived)).setText(qtyAndBoxes[2 * i]);
            ((EditText) r.findViewById(R.id.etreceivedboxes)).setText(qtyAndBoxes[2 * i + 1]);
        }
    }

    static Capture_Details proceed(VehicleDetails screen) throws Exception {
        screen.saveButton.performClick();
        assertEquals("Do you want to proceed ?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        return open(nextStarted(screen), Capture_Details.class);
    }

    /** Challan photo, items photo after a GPS fix, remarks and today's date as received date. */
    static void fill(Capture_Details capture) throws Exception {
        capture.captureImage1View.performClick();
        camera(capture, capture.photoFile);
        capture.captureImage2View.performClick();
        gpsFix(20);
        press(DialogInterface.BUTTON_NEGATIVE);
        camera(capture, capture.photoFile);
        capture.remarksInput.setText("Received in full");
        capture.receivedDateView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static JSONObject load(JSONObject state, String id) throws Exception {
        for (int i = 0; ; i++) if (state.getJSONArray("loads").getJSONObject(i).getString("LOAD_ID").equals(id)) return state.getJSONArray("loads").getJSONObject(i);
    }

    @Test
    public void j13MeoAcceptsLoadAndIsLoggedInAgain() throws Exception {
        DashboardActivity dash = dashboard("meo_gannavaram", "Meo@123");
        assertEquals("Delivery Details", ((TextView) dash.findViewById(R.id.label1)).getText().toString());
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        View card = row(loads.rvDeliveryAcceptance, 0);
        assertEquals("AP16TX1234 Ramesh Kumar Andhra Textiles 70", text(card, R.id.tvvehiclenumber) + " " + text(card, R.id.tvdrivername)
                + " " + text(card, R.id.tvsupplierName) + " " + text(card, R.id.tvsuppliedquantity));
        card.findViewById(R.id.card1).performClick();
        VehicleDetailsNew items = open(nextStarted(loads), VehicleDetailsNew.class);
        assertEquals("Uniforms 26 40 4", text(row(items.vehicleDetailsList, 0), R.id.tvitemname) + " " + text(row(items.vehicleDetailsList, 0), R.id.tvsize)
                + " " + text(row(items.vehicleDetailsList, 0), R.id.tvquantitysupllied) + " " + text(row(items.vehicleDetailsList, 0), R.id.tvsuppliedboxes));
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        quantities(quantities, "40", "4", "29", "3");
        Capture_Details capture = proceed(quantities);
        fill(capture);
        capture.submitButton.performClick();
        assertEquals("Load LD1001 received successfully", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1001");
        assertEquals("R", load.getString("STATUS"));
        assertEquals(29, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
        assertEquals("Received in full", load.getString("RECEIVED_REMARKS"));
        assertTrue(new SupplyDatabase(capture).getVehicleLoads().isEmpty());
    }
    @Test
    public void j14HeadMasterSavesOfflineAndUploadsLater() throws Exception {
        DashboardActivity dash = dashboard("hm_complex", "Hm@123");
        VehicleDetailsNew items = openLoad(dash, R.id.newLoadEnryCv);
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        quantities(quantities, "30", "3", "20", "2");
        Capture_Details capture = proceed(quantities);
        online(false);
        fill(capture);
        capture.saveButton.performClick();
        assertEquals("Data Saved", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        dash = open(nextStarted(capture), DashboardActivity.class);
        dash.findViewById(R.id.newLoadEnryCv).performClick();
        Delivery_Acceptance loads = open(nextStarted(dash), Delivery_Acceptance.class);
        assertEquals("No data found", dialogMessage());
        assertEquals("T", load(server.state(), "LD1002").getString("STATUS"));

        online(true);
        items = openLoad(dash, R.id.savedLoadsCv);
        assertEquals("Yes", items.items.get(1).get(16));
        assertEquals("Checked item 1", ((EditText) row(items.vehicleDetailsList, 1).findViewById(R.id.et_remarks)).getText().toString());
        quantities = accept(items);
        assertEquals("20", ((EditText) row(quantities.vehicleList, 1).findViewById(R.id.etquantityreceived)).getText().toString());
        capture = proceed(quantities);
        assertEquals("Received in full", capture.remarksInput.getText().toString());
        capture.submitButton.performClick();
        assertEquals("Load LD1002 received successfully", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1002");
        assertEquals("R", load.getString("STATUS"));
        assertEquals("hm_complex", load.getString("RECEIVED_BY"));
        assertEquals(20, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
        assertFalse(load.getString("CHALLAN_PHOTO").isEmpty());
    }

    @Test
    public void j15ApcRejectsLoadAndIsLoggedInAgain() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("apc_krishna", "Apc@123"), R.id.newLoadEnryCv);
        answer(items, false, true);
        items.saveButton.performClick();
        assertEquals("Please capture image", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        row(items.vehicleDetailsList, 0).findViewById(R.id.iv_captureImage1).performClick();
        camera(items, items.imageFile);
        items.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        assertEquals("Submit", press(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Load LD1003 rejected", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(items).getComponent().getClassName());
        JSONObject load = load(server.state(), "LD1003");
        assertEquals("X", load.getString("STATUS"));
        assertEquals("No", load.getJSONArray("ITEMS").getJSONObject(0).getString("QUALITY_CONDITION_RADIO"));
        assertEquals("LD1003_0601.jpg", load.getJSONArray("ITEMS").getJSONObject(0).getString("IMAGE"));
        assertTrue(new SupplyDatabase(items).getVehicleLoads().isEmpty());
    }

    @Test
    public void j16MeoQuickSubmitsReceivedQuantities() throws Exception {
        VehicleDetails quantities = openQuantities();
        quantities(quantities, "40", "4", "30", "3");
        quantities.submitButton.performClick();
        assertEquals("Data Submitted Successfully", dialogMessage());
        JSONObject load = load(server.state(), "LD1001");
        assertEquals("R", load.getString("STATUS"));
        assertEquals(30, load.getJSONArray("ITEMS").getJSONObject(1).getInt("RECEIVED_QTY"));
    }

    static VehicleDetails openQuantities() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("meo_gannavaram", "Meo@123"), R.id.newLoadEnryCv);
        answer(items, true, true);
        return accept(items);
    }
    /** Shows the message of a failed check and closes it. */
    static void check(View button, String message) throws Exception {
        button.performClick();
        assertEquals(message, dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void itemAndQuantityChecksShowTheirMessages() throws Exception {
        VehicleDetailsNew items = openLoad(dashboard("meo_gannavaram", "Meo@123"), R.id.newLoadEnryCv);
        check(items.saveButton, "Please select quality of the item(s)");
        ((RadioGroup) row(items.vehicleDetailsList, 0).findViewById(R.id.rg_question1)).check(R.id.rb_yes1);
        check(items.saveButton, "Please select whether quantity received as specified or not");
        answer(items, true, false);
        check(items.saveButton, "Please enter remarks");
        answer(items, true, true);
        VehicleDetails quantities = accept(items);
        check(quantities.saveButton, "Please enter received quantity for items :Uniforms - 26");
        quantities(quantities, "41", "4", "30", "3");
        check(quantities.saveButton, "Received Quantity for item Uniforms - 26 should be less than or equal to Quantity Supplied :40");
        quantities(quantities, "40", "", "30", "3");
        check(quantities.saveButton, "Please enter the number of received boxes for item :Uniforms - 26");
        quantities(quantities, "40", "5", "30", "3");
        check(quantities.saveButton, "Number of received boxes for item Uniforms - 26 should be less than or equal to number of supplied boxes : 4");
    }

    @Test
    public void quickSubmitShowsInvalidInputsOfflineAndSessionExpiry() throws Exception {
        VehicleDetails quantities = openQuantities();
        quantities(quantities, "41", "4", "30", "3");
        quantities.submitButton.performClick();
        awaitMessage("Invalid/Improper inputs");
        assertEquals("T", load(server.state(), "LD1001").getString("STATUS"));
        press(DialogInterface.BUTTON_NEGATIVE);
        online(false);
        check(quantities.submitButton, "Please turn on Internet again");
        online(true);
        server.reset();
        quantities(quantities, "40", "4", "30", "3");
        quantities.submitButton.performClick();
        assertEquals("Session Expired. Need to login", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(quantities).getComponent().getClassName());
    }

    @Test
    public void captureChecksOfflineAndTheServersRefusals() throws Exception {
        VehicleDetails quantities = openQuantities();
        quantities(quantities, "40", "4", "30", "3");
        Capture_Details capture = proceed(quantities);
        check(capture.submitButton, "Please capture challan image");
        capture.captureImage1View.performClick();
        camera(capture, capture.photoFile);
        check(capture.saveButton, "Please capture items image");
        capture.captureImage2View.performClick();
        gpsFix(20);
        press(DialogInterface.BUTTON_NEGATIVE);
        camera(capture, capture.photoFile);
        check(capture.submitButton, "Please enter remarks");
        capture.remarksInput.setText("Received");
        check(capture.submitButton, "Please select received date");
        capture.receivedDateView.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        online(false);
        check(capture.submitButton, "Please turn on Internet again");
        online(true);

        quantities.submitButton.performClick();
        assertEquals("Data Submitted Successfully", dialogMessage());
        capture.submitButton.performClick();
        assertEquals("Invalid load LD1001", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        server.reset();
        capture.submitButton.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(capture).getComponent().getClassName());
        assertEquals("T", load(server.state(), "LD1001").getString("STATUS"));
    }

    @Test
    public void rejectionOfflineIsSavedAndItsUploadMeetsSessionExpiry() throws Exception {
        DashboardActivity dash = dashboard("apc_krishna", "Apc@123");
        VehicleDetailsNew items = openLoad(dash, R.id.newLoadEnryCv);
        answer(items, false, true);
        row(items.vehicleDetailsList, 0).findViewById(R.id.iv_captureImage1).performClick();
        camera(items, items.imageFile);
        online(false);
        items.saveButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data Saved", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        dash = open(nextStarted(items), DashboardActivity.class);
        assertEquals("No", new SupplyDatabase(dash).getSavedItems("LD1003").get(0).get(16));

        online(true);
        server.reset();
        items = openLoad(dash, R.id.savedLoadsCv);
        assertEquals("Checked item 0", items.items.get(0).get(19));
        items.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        gpsFix(30);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Session expired. Please login again.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(items).getComponent().getClassName());
    }
}
