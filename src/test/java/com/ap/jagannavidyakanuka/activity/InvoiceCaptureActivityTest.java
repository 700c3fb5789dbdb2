/*
 * Covers invoice capture by suppliers. The path runs from a dashboard tile to a list of loads,
 * then to the schools of one load, then to a submit screen that sends an invoice number with a
 * GPS-checked camera photo. openLoads, openSubmit, tapRow and capturePhoto drive that path. The
 * tests check the stored INVOICE_ID, the empty list after the last load, and the dialogs for
 * missing input, GPS off, no internet and an expired session.
 */
package com.ap.jagannavidyakanuka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppState;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testsupport.JobTest;

public class InvoiceCaptureActivityTest extends JobTest {

    /** Lays the list out and taps the row whose text contains the given text. */
    private static void tapRow(Activity screen, String text) throws Exception {
        RecyclerView list = screen.findViewById(R.id.all_loads);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView has no child views until it is measured and laid out. The exact 1000 by
        // 4000 pixel box gives these short lists room for their rows, so the loop can search them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // A row matches on its load text or its school text; contains("") is true for any string,
        // so the empty text used for schools picks the first row.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.loadTv)).getText().toString().contains(text)
                    || ((TextView) list.getChildAt(i).findViewById(R.id.schoolTv)).getText().toString().contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        // If no row matches, the test fails and names the text it searched for.
        throw new AssertionError("no row " + text);
    }

    private InvoiceCaptureActivity openLoads(String user, String password) throws Exception {
        DashboardActivity tiles = dashboard(user, password);
        // The invoice tile must be visible for this user before it is tapped.
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.invoiceCaptureCV).getVisibility());
        tiles.findViewById(R.id.invoiceCaptureCV).performClick();
        return open(nextStarted(tiles), InvoiceCaptureActivity.class);
    }

    private SubmitInvoiceActivity openSubmit(String user, String password, String load) throws Exception {
        InvoiceCaptureActivity loads = openLoads(user, password);
        tapRow(loads, load);
        // Tapping a load reopens the same activity class, now listing that load's schools.
        InvoiceCaptureActivity schools = open(nextStarted(loads), InvoiceCaptureActivity.class);
        tapRow(schools, "");
        return open(nextStarted(schools), SubmitInvoiceActivity.class);
    }

    /** GPS fix below 100 m, the capture prompt, then the camera's photo. */
    private static void capturePhoto(SubmitInvoiceActivity submit) throws Exception {
        gps(true);
        // Capture starts location tracking; the first idle lets that run before any fix is posted.
        submit.findViewById(R.id.captureInvoice).performClick();
        idleUntil(() -> true);
        // A 150 m fix is over the limit: the progress dialog shows its accuracy and the accuracy
        // dialog stays hidden.
        gpsFix(150);
        idleUntil(() -> shadowOf(submit.progressDialog).getMessage().toString().contains("150.0"));
        assertFalse(submit.accuracyDialog.isShowing());
        // A 20 m fix is accepted and the accuracy dialog appears. Its negative button leads to the
        // camera, whose result is written to the screen's imageFile.
        gpsFix(20);
        idleUntil(() -> submit.accuracyDialog.isShowing());
        submit.accuracyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        camera(submit, submit.imageFile);
    }

    @Test
    public void supplierCapturesInvoiceForLoad() throws Exception {
        SubmitInvoiceActivity submit = openSubmit("supplier_others", "Others@123", "supplier_othersAP16BC567811062024");
        ((EditText) submit.findViewById(R.id.et_invoiceNumber)).setText("INV-77");
        capturePhoto(submit);
        // The photo has been read into imageData; submit refuses to send without it.
        assertTrue(submit.imageData.length() > 0);
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Invoice submitted successfully", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class.getName(), nextStarted(submit).getComponent().getClassName());
        // Load 1 in the server state is the one chosen. A second submit finds no load left without
        // an invoice and says so.
        JSONObject load = server.state().getJSONArray("loads").getJSONObject(1);
        assertEquals("INV-77", load.getString("INVOICE_ID"));
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("No load supplier_othersAP16BC567811062024 without invoice for this place", dialogMessage());
    }

    @Test
    public void lastLoadInvoicedLeavesAnEmptyListAndBackLeavesTheScreen() throws Exception {
        SubmitInvoiceActivity submit = openSubmit("supplier_dict", "Dict@123", "supplier_dictAP07DD432112062024");
        ((EditText) submit.findViewById(R.id.et_invoiceNumber)).setText("INV-79");
        capturePhoto(submit);
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Invoice submitted successfully", dialogMessage());
        // After the only load is invoiced, the reopened loads list is empty once loading ends;
        // back then finishes the screen and returns to the dashboard.
        InvoiceCaptureActivity loads = open(new Intent(submit, InvoiceCaptureActivity.class).putExtra("flowtype", "load"), InvoiceCaptureActivity.class);
        idleUntil(() -> !loads.progressDialog.isShowing());
        assertEquals(0, loads.invoiceAdapter.getItemCount());
        loads.onBackPressed();
        assertTrue(loads.isFinishing());
        assertEquals(DashboardActivity.class.getName(), nextStarted(loads).getComponent().getClassName());
    }

    @Test
    public void submitChecksGpsOffOfflineAndExpiredSession() throws Exception {
        SubmitInvoiceActivity submit = openSubmit("supplier_others", "Others@123", "supplier_othersAP16BC567811062024");
        // Submit checks the invoice number first, then the image. Each dialog is dismissed so the
        // next one becomes the latest.
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please enter invoice number", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) submit.findViewById(R.id.et_invoiceNumber)).setText("INV-78");
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please capture invoice image..", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // With GPS off, Capture asks the system to turn location on through an intent sender with
        // request code 100; capturePhoto then switches GPS on and completes the photo.
        gps(false);
        submit.findViewById(R.id.captureInvoice).performClick();
        idleUntil(() -> shadowOf(submit).getLastIntentSenderRequest() != null);
        assertEquals(100, shadowOf(submit).getLastIntentSenderRequest().requestCode);
        capturePhoto(submit);

        // Offline, the submit screen says "turn on Internet", while the list screen says "connect
        // to Internet".
        online(false);
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Please turn on Internet", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(true);
        // On expiry, OK sends the user back with flowtype "school". optString gives an empty
        // string for a missing key, so the check holds whether INVOICE_ID is absent or blank.
        AppState.sessionId = "EXPIRED";
        submit.findViewById(R.id.submitPreview).performClick();
        assertEquals("Session expired. Please login again.", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent back = nextStarted(submit);
        assertEquals("school", back.getStringExtra("flowtype"));
        assertEquals("", server.state().getJSONArray("loads").getJSONObject(1).optString("INVOICE_ID"));

        // The intent returned on expiry, opened offline, shows the list screen's connectivity
        // message.
        online(false);
        open(back, InvoiceCaptureActivity.class);
        assertEquals("Please connect to Internet", dialogMessage());
    }
}
