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

import androidx.recyclerview.widget.RecyclerView;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import testsupport.JobTest;

/** J12/J17: rejected loads from the dashboard tile through the item, load, place and item screens. */
public class RejectedLoadsTest extends JobTest {

    static DashboardActivity dashboard(String user, String password) throws Exception {
        Intent next = nextStarted(login(user, password));
        Activity first = open(next, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        if (first instanceof DashboardActivity) return (DashboardActivity) first;
        shadowOf(first).clickMenuItem(R.id.item2);
        return open(nextStarted(first), DashboardActivity.class);
    }

    /** Dashboard tile, item card, first load card: returns the load list. */
    static Delivery_Acceptance loads(DashboardActivity dash, int card) throws Exception {
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        items.findViewById(card).performClick();
        return open(nextStarted(items), Delivery_Acceptance.class);
    }

    static <T extends Activity> T tapCard(Activity from, RecyclerView list, int position, Class<T> next) throws Exception {
        row(list, position).findViewById(R.id.card1).performClick();
        return open(nextStarted(from), next);
    }

    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void gpsFix() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5);
        fix.setLongitude(80.6);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void camera(Activity activity, File file) throws Exception {
        Intent camera;
        do camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        ImageIO.write(new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meoReinspectsRejectedLoadAndAcceptsIt() throws Exception {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        Delivery_Acceptance loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.shoesCv);
        assertEquals("Rejected Loads - Vehicle List", loads.title.getText().toString());
        assertEquals("AP16BC5678", text(row(loads.rvDeliveryAcceptance, 0), R.id.tvvehiclenumber));
        SchoolMandal places = tapCard(loads, loads.rvDeliveryAcceptance, 0, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Schools", places.titleView.getText().toString());
        assertEquals("ZPHS Gannavaram", text(row(places.recyclerView, 0), R.id.tv_schoolname));
        VehicleDetailsNew details = tapCard(places, places.recyclerView, 0, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.VISIBLE, details.saveButton.getVisibility());
        assertEquals(2, details.adapter.getItemCount());
        View r = row(details.vehicleDetailsList, 0);
        assertEquals(R.id.rb_no1, ((RadioGroup) r.findViewById(R.id.rg_question1)).getCheckedRadioButtonId());
        r.findViewById(R.id.iv_captureImage1).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent photo = nextStarted(details);
        assertEquals(server.baseUrl() + "images/LD1004_0405.png", photo.getStringExtra("image"));
        ViewphotoActivity view = open(photo, ViewphotoActivity.class);
        idleUntil(() -> view.bitmap != null && !view.loadingDialog.isShowing());
        assertEquals(60, view.bitmap.getWidth());
        for (int i = 0; i < 2; i++) {
            View item = row(details.vehicleDetailsList, i);
            ((RadioGroup) item.findViewById(R.id.rg_question1)).check(R.id.rb_yes1);
            ((RadioGroup) item.findViewById(R.id.rg_question2)).check(R.id.rb_yes2);
            ((EditText) item.findViewById(R.id.et_remarks)).setText("Replaced " + i);
        }
        details.saveButton.performClick();
        gpsFix();
        press(DialogInterface.BUTTON_POSITIVE);
        VehicleDetails quantities = open(nextStarted(details), VehicleDetails.class);
        for (int i = 0; i < 2; i++) {
            View q = row(quantities.vehicleList, i);
            ((EditText) q.findViewById(R.id.etquantityreceived)).setText("15");
            ((EditText) q.findViewById(R.id.etreceivedboxes)).setText("3");
        }
        quantities.saveButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Capture_Details capture = open(nextStarted(quantities), Capture_Details.class);
        capture.captureImage1View.performClick();
        camera(capture, capture.photoFile);
        capture.captureImage2View.performClick();
        gpsFix();
        press(DialogInterface.BUTTON_NEGATIVE);
        camera(capture, capture.photoFile);
        capture.remarksInput.setText("Replacement received");
        capture.receivedDateView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        press(DialogInterface.BUTTON_POSITIVE);
        capture.submitButton.performClick();
        assertEquals("Load LD1004 received successfully", dialogMessage());
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(3);
        assertEquals("R", load.getString("STATUS"));
        assertEquals("meo_gannavaram", load.getString("RECEIVED_BY"));
        assertEquals(15, load.getJSONArray("ITEMS").getJSONObject(0).getInt("RECEIVED_QTY"));
    }

    @Test
    public void deoRejectsLoadAgainFromMandalList() throws Exception {
        Delivery_Acceptance loads = loads(dashboard("deo_krishna", "Deo@123"), R.id.shoesCv);
        SchoolMandal places = tapCard(loads, loads.rvDeliveryAcceptance, 0, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Mandals", places.titleView.getText().toString());
        assertEquals("Gannavaram", text(row(places.recyclerView, 0), R.id.tv_schoolname));
        VehicleDetailsNew details = tapCard(places, places.recyclerView, 0, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.VISIBLE, details.saveButton.getVisibility());
        assertEquals("Soles coming off", text(row(details.vehicleDetailsList, 0), R.id.et_remarks));
        details.saveButton.performClick();
        assertEquals("Please enter remarks", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) row(details.vehicleDetailsList, 1).findViewById(R.id.et_remarks)).setText("Size 6 fine");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        details.saveButton.performClick();
        assertEquals("The load will be rejected. Do you want to proceed ?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        gpsFix();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Connect to Internet to submit the Rejected load", dialogMessage());
        shadowOf(cm).setActiveNetworkInfo(online);
        details.saveButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        gpsFix();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Load LD1004 rejected", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(3);
        assertEquals("X", load.getString("STATUS"));
        assertEquals("deo_krishna", load.getString("RECEIVED_BY"));
        assertEquals("Size 6 fine", load.getJSONArray("ITEMS").getJSONObject(1).getString("REMARK"));
        assertEquals("LD1004_0405.png", load.getJSONArray("ITEMS").getJSONObject(0).getString("IMAGE"));
    }

    @Test
    public void supplierViewsRejectedLoadReadOnly() throws Exception {
        DashboardActivity dash = dashboard("supplier_others", "Others@123");
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        assertEquals(View.VISIBLE, items.shoesCard.getVisibility());
        assertEquals(View.GONE, items.bagsCard.getVisibility());
        items.shoesCard.performClick();
        Delivery_Acceptance loads = open(nextStarted(items), Delivery_Acceptance.class);
        SchoolMandal places = tapCard(loads, loads.rvDeliveryAcceptance, 0, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Schools", places.titleView.getText().toString());
        VehicleDetailsNew details = tapCard(places, places.recyclerView, 0, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(View.GONE, details.saveButton.getVisibility());
        View r = row(details.vehicleDetailsList, 0);
        assertFalse(r.findViewById(R.id.rb_yes1).isEnabled());
        assertFalse(r.findViewById(R.id.et_remarks).isEnabled());
        r.findViewById(R.id.iv_captureImage1).performClick();
        assertEquals(View.GONE, ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(server.baseUrl() + "images/LD1004_0405.png", nextStarted(details).getStringExtra("image"));
    }

    @Test
    public void headMasterAndDesignation05MeoOnlyView() throws Exception {
        Delivery_Acceptance loads = loads(dashboard("hm_complex", "Hm@123"), R.id.shoesCv);
        VehicleDetailsNew details = tapCard(loads, loads.rvDeliveryAcceptance, 0, VehicleDetailsNew.class);
        idleUntil(() -> details.adapter != null);
        assertEquals(2, details.adapter.getItemCount());
        assertEquals(View.GONE, details.saveButton.getVisibility());

        loads = loads(dashboard("meo2_gannavaram", "Meo@456"), R.id.shoesCv);
        SchoolMandal places = tapCard(loads, loads.rvDeliveryAcceptance, 0, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        assertEquals("List of Mandals", places.titleView.getText().toString());
        VehicleDetailsNew view = tapCard(places, places.recyclerView, 0, VehicleDetailsNew.class);
        idleUntil(() -> view.adapter != null);
        assertEquals(View.GONE, view.saveButton.getVisibility());
        assertFalse(row(view.vehicleDetailsList, 1).findViewById(R.id.rb_no2).isEnabled());
    }

    @Test
    public void rejectedLoadChecks() throws Exception {
        DashboardActivity dash = dashboard("supplier_dict", "Dict@123");
        dash.findViewById(R.id.rejectedLoad).performClick();
        ItemDetailsActivity items = open(nextStarted(dash), ItemDetailsActivity.class);
        items.booksCard.performClick();
        assertEquals("No loads available", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        server.reset();
        items.booksCard.performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        items.booksCard.performClick();
        assertEquals("Please turn on Internet again", dialogMessage());
        shadowOf(cm).setActiveNetworkInfo(online);

        Delivery_Acceptance loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.bagsCv);
        assertEquals("No data found", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ItemDetailsActivity.class.getName(), nextStarted(loads).getComponent().getClassName());
        loads = loads(dashboard("meo_gannavaram", "Meo@123"), R.id.uniformsCv);
        SchoolMandal places = tapCard(loads, loads.rvDeliveryAcceptance, 0, SchoolMandal.class);
        idleUntil(() -> places.schoolAdapter != null);
        row(places.recyclerView, 0).findViewById(R.id.card1).performClick();
        assertEquals("No schools available to select, contact DB team", dialogMessage());
    }
}
