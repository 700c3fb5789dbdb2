package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppState;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import testsupport.JobTest;

public class InvoiceCaptureActivityTest extends JobTest {

    /** FileProvider keeps the roots of the first test's files folder; each test has its own. */
    @Before
    public void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lays the list out and taps the row whose text contains the given text. */
    private static void tapRow(Activity screen, String text) throws Exception {
        RecyclerView list = screen.findViewById(R.id.all_loads);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.loadTv)).getText().toString().contains(text)
                    || ((TextView) list.getChildAt(i).findViewById(R.id.schoolTv)).getText().toString().contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no row " + text);
    }

    private InvoiceCaptureActivity openLoads() throws Exception {
        NewDashboardActivity home = open(nextStarted(login("supplier_others", "Others@123")), NewDashboardActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.item2));
        DashboardActivity tiles = open(nextStarted(home), DashboardActivity.class);
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.invoiceCaptureCV).getVisibility());
        tiles.findViewById(R.id.invoiceCaptureCV).performClick();
        return open(nextStarted(tiles), InvoiceCaptureActivity.class);
    }

    private SubmitInvoiceActivity openSubmit() throws Exception {
        InvoiceCaptureActivity loads = openLoads();
        tapRow(loads, "supplier_othersAP16BC567811062024");
        InvoiceCaptureActivity schools = open(nextStarted(loads), InvoiceCaptureActivity.class);
        tapRow(schools, "");
        return open(nextStarted(schools), SubmitInvoiceActivity.class);
    }

    private static Location fix(float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.5);
        fix.setLongitude(80.6);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** GPS fix below 100 m, the capture prompt, then the camera's photo. */
    private static void capturePhoto(SubmitInvoiceActivity submit) throws Exception {
        LocationManager lm = (LocationManager) submit.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        submit.findViewById(R.id.captureInvoice).performClick();
        idleUntil(() -> true);
        shadowOf(lm).simulateLocation(fix(150f));
        idleUntil(() -> shadowOf(submit.progressDialog).getMessage().toString().contains("150.0"));
        assertFalse(submit.accuracyDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(lm).simulateLocation(fix(20f));
        idleUntil(() -> submit.accuracyDialog.isShowing());
        submit.accuracyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent camera = nextStarted(submit);
        try (FileOutputStream out = new FileOutputStream(submit.imageFile)) {
            Bitmap.createBitmap(60, 84, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(submit).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void supplierCapturesInvoiceForLoad() throws Exception {
        SubmitInvoiceActivity submit = openSubmit();
        ((EditText) submit.findViewById(R.id.et_invoiceNumber)).setText("INV-77");
        capturePhoto(submit);
        assertTrue(submit.imageData.length() > 0);
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Invoice submitted successfully", dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(submit).getComponent().getClassName());
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(1);
        assertEquals("INV-77", load.getString("INVOICE_ID"));
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("No load supplier_othersAP16BC567811062024 without invoice for this place", dialogMessage());
    }

    @Test
    public void submitChecksGpsOffOfflineAndExpiredSession() throws Exception {
        SubmitInvoiceActivity submit = openSubmit();
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please enter invoice number", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) submit.findViewById(R.id.et_invoiceNumber)).setText("INV-78");
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please capture invoice image..", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf((LocationManager) submit.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        submit.findViewById(R.id.captureInvoice).performClick();
        idleUntil(() -> shadowOf(submit).getLastIntentSenderRequest() != null);
        assertEquals(100, shadowOf(submit).getLastIntentSenderRequest().requestCode);
        capturePhoto(submit);

        ConnectivityManager cm = (ConnectivityManager) submit.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please turn on Internet", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(cm).setActiveNetworkInfo(online);
        AppState.selectedDistrict = "EXPIRED";
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = nextStarted(submit);
        assertEquals("school", back.getStringExtra("flowtype"));
        assertEquals("", server.state().getJSONArray("loads").getJSONObject(1).optString("INVOICE_ID"));

        shadowOf(cm).setActiveNetworkInfo(null);
        open(back, InvoiceCaptureActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
    }
}
