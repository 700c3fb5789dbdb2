/*
 * Collects an invoice number and a photo of the invoice, then posts them with the held GPS values
 * as SUPPLIER INVOICE SUBMISSION. captureInvoicePhoto shows a wait dialog and asks Dexter for
 * fine-location permission, handing the outcome to SubmitInvoicePermissionListener. updateAccuracy
 * reports the accuracy of lastLocation until it falls under 100 m, then offers a capture action
 * through LocationCaptureClickListener. onActivityResult reads the photo at imageFile for request
 * code 50, turns it upright, scales it to 600×840 and stores it in imageData as Base64 JPEG. The
 * submit button checks the network, the invoice number and imageData, then sends the data through
 * the SessionManager queue.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LocationCaptureClickListener;
import app.callbacks.SubmitInvoiceCancelListener;
import app.callbacks.SubmitInvoiceErrorHandler;
import app.callbacks.SubmitInvoiceJsonRequest;
import app.callbacks.SubmitInvoiceLocationCallback;
import app.callbacks.SubmitInvoicePermissionListener;
import app.callbacks.SubmitInvoiceResponseHandler;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.karumi.dexter.Dexter;
import com.tcs.jvk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captures an invoice number, a photo of the invoice and a GPS fix, then posts them. The supplier
 * shown comes from AppState.supplierName.
 */
public class SubmitInvoiceActivity extends AppCompatActivity {

    /**
     * Must point at the photo when request code 50 returns. If it is null, onActivityResult throws
     * into its catch and shows the "try again" alert.
     */
    public File imageFile;
    public EditText invoiceNumber;
    public Uri imageUri;
    public TextView supplierName;
    public ImageView invoiceImage;
    public ProgressDialog progressDialog;
    /**
     * Holds the Base64 JPEG of the processed photo. It starts empty, and the submit button refuses
     * to send while it is empty.
     */
    public String imageData = "";
    public FusedLocationProviderClient locationClient;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public LocationCallback locationCallback;
    /**
     * Read by updateAccuracy, which does nothing while this is null.
     */
    public Location lastLocation;

    /* GPS Location Data */
    public String latitude, longitude, locationProvider, accuracy;

    /**
     * Created once and reused. updateAccuracy dismisses, reconfigures and reshows this same dialog
     * on each good fix, so only one copy is ever on screen.
     */
    public AlertDialog accuracyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_invoice);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Unused read of the location API key
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        // Location results are delivered to SubmitInvoiceLocationCallback, which is given this
        // activity.
        locationCallback = new SubmitInvoiceLocationCallback(this);

        // Asks for updates every 10 s but accepts them as often as every 5 s. Priority 100 is
        // LocationRequest.PRIORITY_HIGH_ACCURACY.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(100);

        ArrayList<LocationRequest> locationRequestList = new ArrayList<LocationRequest>();
        if (locationRequest != null) {
            locationRequestList.add(locationRequest);
        }

        // The settings request wraps the single location request above, for use with
        // settingsClient.
        locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestList).build();

        accuracyDialog = new AlertDialog.Builder(this).create();

        invoiceNumber = findViewById(R.id.et_invoiceNumber);
        supplierName = findViewById(R.id.supplierNameTvPq);

        supplierName.setText(AppState.supplierName);
        invoiceImage = findViewById(R.id.captureInvoice);

        findViewById(R.id.submitPreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in the order network, invoice number, image, and the first one that
                // fails shows a dialog and stops the send.
                if (AppUtils.isNetworkAvailable(SubmitInvoiceActivity.this)) {

                    // An invoice number of only spaces counts as empty, and the trimmed text is
                    // what gets sent.
                    if (invoiceNumber.getText().toString().trim().length() == 0) {
                        showDialog(SubmitInvoiceActivity.this, "Please enter invoice number");
                    } else if (imageData.length() == 0) {
                        showDialog(SubmitInvoiceActivity.this, "Please capture invoice image..");
                    } else {

                        SubmitInvoiceActivity.this.progressDialog.setMessage("Please Wait...");
                        SubmitInvoiceActivity.this.progressDialog.setCancelable(false);
                        SubmitInvoiceActivity.this.progressDialog.setCanceledOnTouchOutside(false);
                        SubmitInvoiceActivity.this.progressDialog.show();

                        // This is the same endpoint other screens post to, and the MODULE value
                        // selects the invoice submission.
                        String url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";

                        JSONObject params = new JSONObject();
                        try {
                            params.put("USER_NAME", AppState.userName);
                            params.put("MODULE", "SUPPLIER INVOICE SUBMISSION");
                            params.put("SESSION_ID", AppState.sessionId);
                            params.put("VERSION", AppState.appVersion);
                            params.put("LOAD_ID", AppState.loadId);
                            params.put("COMPONENT_ID", UserSession.componentId);
                            params.put("DISTRICT_CODE", AppState.districtCode);
                            params.put("MANDAL_CODE", AppState.mandalCode);
                            params.put("COMPLEX_SCHOOL_ID", AppState.complexSchoolId);
                            params.put("INVOICE_ID", invoiceNumber.getText().toString().trim());
                            params.put("IMAGE_NAME", imageData);
                            // latitude, longitude and accuracy are sent as they stand. If no fix
                            // has set them they are null, and JSONObject.put with a null value
                            // removes the key, so the request then lacks those keys.
                            params.put("LATITUDE", latitude);
                            params.put("LONGITUDE", longitude);
                            params.put("ACCURACY", accuracy);
                            params.put("FINANCIAL_YEAR", AppUtils.financialYear);

                        } catch (JSONException e) {
                            SubmitInvoiceActivity.this.progressDialog.show();
                            e.printStackTrace();
                        }

                        String requestBody = params.toString();

                        // Method 1 is POST with the JSON string as the body, and the outcome goes
                        // to SubmitInvoiceResponseHandler or SubmitInvoiceErrorHandler.
                        Request<?> jsonObjReq = new SubmitInvoiceJsonRequest(SubmitInvoiceActivity.this,
                                1,
                                url,
                                new SubmitInvoiceResponseHandler(SubmitInvoiceActivity.this),
                                new SubmitInvoiceErrorHandler(SubmitInvoiceActivity.this),
                                requestBody);
                        // Timeout is 180000 ms with one retry, and Volley grows the retry's
                        // timeout by the 1.0 multiplier to 360000 ms.
                        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));

                        SessionManager.getInstance(SubmitInvoiceActivity.this).repository.add(jsonObjReq);

                    }
                } else {
                    // When offline, nothing is sent: any wait dialog is closed and a modal alert
                    // asks the user to turn on Internet.
                    progressDialog.cancel();
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(SubmitInvoiceActivity.this);
                    dialog.setMessage("Please turn on Internet");
                    dialog.setCancelable(false);
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    };
                    dialog.setPositiveButton("OK", cancelListener);

                    dialog.create().show();

                }


            }

        });

    }

    /**
     * Shows the wait dialog, then asks for ACCESS_FINE_LOCATION through Dexter, and both grant and
     * denial go to SubmitInvoicePermissionListener. The View parameter fits a layout onClick
     * handler and is not read.
     */
    public void captureInvoicePhoto(View view) {

        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new SubmitInvoicePermissionListener(this))
                .check();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            Bitmap bm;
            // Only request code 50 with RESULT_OK is handled. Any other result, or a file that
            // does not exist, leaves imageData and the preview unchanged.
            if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
                if (imageFile.exists()) {

                    bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    // The EXIF orientation tag records how the stored pixels must be turned to
                    // appear upright, and the switch applies that rotation. Mirrored, undefined
                    // and other values fall to default and are left as they are.
                    ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bm = rotateBitmap(bm, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bm = rotateBitmap(bm, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bm = rotateBitmap(bm, 270);
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                    // Each axis is scaled independently to exactly 600×840, so the aspect ratio is
                    // not kept. For example, 3000×4000 gives ratioX 0.2 and ratioY 0.21, and a
                    // 1200×1200 photo is stretched to 600×840.
                    final int IMG_WIDTH = 600;
                    final int IMG_HEIGHT = 840;

                    int width = bm.getWidth();
                    int height = bm.getHeight();
                    float ratioX = (float) IMG_WIDTH / width;
                    float ratioY = (float) IMG_HEIGHT / height;

                    Matrix matrix = new Matrix();
                    matrix.postScale(ratioX, ratioY);
                    Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

                    Calendar.getInstance();
                    new SimpleDateFormat("dd-MM-yyy");

                    if (bitmap.getWidth() < bitmap.getHeight()) {

                        Canvas c = new Canvas(bitmap);
                        c.drawBitmap(bitmap, 0f, 0f, null);

                        Paint textPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        Typeface tf = textPaint.getTypeface();
                        Typeface boldTypeface = Typeface.create("Arial", Typeface.NORMAL);
                        textPaint.setTypeface(boldTypeface);
                        textPaint.setARGB(255, 255, 255, 255);

                        Paint.FontMetrics fm = new Paint.FontMetrics();


                        Paint redPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        redPaint.setARGB(255, 255, 0, 0);
                        redPaint.setTextAlign(Paint.Align.CENTER);
                        redPaint.setTextSize(15);

                        redPaint.setTextSize(15);

                        c.translate((bitmap.getHeight() / 100.5f) - 2, bitmap.getHeight());
                        c.rotate(-90);


                        Drawable d = new BitmapDrawable(getResources(), bitmap);
                        bitmap = ((BitmapDrawable) d).getBitmap();
                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        // Encodes as JPEG at quality 100, then as Base64 with DEFAULT flags, which
                        // wraps lines every 76 characters. The resulting string is what IMAGE_NAME
                        // carries.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                        byte[] ba = bao.toByteArray();
                        imageData = Base64.encodeToString(ba, Base64.DEFAULT);
                        // The preview shows the same bitmap that was encoded into imageData.
                        invoiceImage.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.please_try_again))
                    .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // The superclass is called for every result, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a new bitmap rotated by angle degrees. createBitmap fits the result to the rotated
     * bounds, so 90 and 270 swap width and height. The final true turns on filtering.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Shows a modal dialog titled with the app name, whose OK button is handled by a
     * SubmitInvoiceCancelListener bound to the activity.
     */
    public static void showDialog(SubmitInvoiceActivity activity, String message) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        SubmitInvoiceCancelListener cancelListener = new SubmitInvoiceCancelListener(activity);
        dialog.setPositiveButton("OK", cancelListener);
        dialog.create().show();
    }

    /**
     * Shows the current accuracy of lastLocation in the wait dialog. Once accuracy is under 100 m,
     * it dismisses that dialog and shows accuracyDialog with a capture button. For example, 150.0
     * leaves the wait message with 150.0 meters showing, and 12.0 closes it and asks whether to
     * capture.
     */
    public static void updateAccuracy(SubmitInvoiceActivity activity) {

        if (activity.lastLocation != null) {

            String accuracy = Double.toString(activity.lastLocation.getAccuracy());

            activity.progressDialog.setMessage(activity.getString(R.string.please_wait_accuracy_is) + accuracy + activity.getString(R.string.meters));

            activity.progressDialog.show();

            // The comparison is strict, so an accuracy of exactly 100.0 keeps waiting.
            if (activity.lastLocation.getAccuracy() < 100) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                // The dialog is closed before it is reconfigured so that repeated good fixes
                // refresh one dialog instead of stacking.
                if (activity.accuracyDialog.isShowing()) {
                    activity.accuracyDialog.dismiss();
                }

                activity.accuracyDialog.setCancelable(false);
                activity.accuracyDialog.setTitle(R.string.app_name);
                activity.accuracyDialog.setMessage(activity.getString(R.string.accuracy_has_reached) + " " + activity.lastLocation.getAccuracy() + " " + activity.getString(R.string.do_you_want_to_capture));
                activity.accuracyDialog.setButton2(activity.getString(R.string.capture), new LocationCaptureClickListener(activity));
                activity.accuracyDialog.show();
            }
        }
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * super is not called. The capture screen is started with flowtype "school" and this one is
     * finished.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, InvoiceCaptureActivity.class);
        in.putExtra("flowtype", "school");
        startActivity(in);
        finish();
    }

}
