/*
 * Collects a yes/no answer, two camera photos, remarks and a received date for one load, first
 * restoring any values already stored in the local database for that load number. Photos go to a
 * temp file through a FileProvider URI; the result is rotated by its EXIF orientation, scaled,
 * JPEG-encoded and kept as Base64 in challanImageData or itemsImageData, chosen by captureSlot.
 * The first photo launches the camera directly, while the second first checks fine-location
 * permission, and waitForAccuracy reports accuracy until it is under 100 m. Clicks on the radio
 * group, date field, save, submit and logo go to separate listener classes, and validateForm
 * checks the same shared fields.
 */
package com.ap.jagannavidyakanuka.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.callbacks.GeoCaptureDialogClick;
import app.callbacks.CaptureDetailsTaskListener;
import app.callbacks.CaptureRadioGroupListener;
import app.callbacks.CaptureDateClickListener;
import app.callbacks.CaptureDetailsSaveListener;
import app.callbacks.SubmitVehicleClickListener;
import app.callbacks.CaptureDetailsDashboardListener2;
import app.callbacks.CaptureLocationCallback;
import app.callbacks.CapturePermissionListener;
import app.database.UserSession;
import app.database.SupplyDatabase;
import app.prefs.SessionPreferences;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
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
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Capture_Details extends AppCompatActivity {
    public ImageView logoView;
    /**
     * captureSlot is "first" for the challan photo; any other value sends the next camera result
     * to the items photo.
     */
    public String captureSlot = "", photoName;
    public RadioGroup questionGroup;
    public ImageView captureImage1View, captureImage2View;
    public File photoFile;
    public Uri photoUri;
    /**
     * Base64 JPEG text for the challan photo; an empty string means no photo yet, which
     * validateForm rejects.
     */
    public String challanImageData = "";
    /**
     * Base64 JPEG text for the items photo, with the same empty-means-missing rule as
     * challanImageData.
     */
    public String itemsImageData = "";
    public Button submitButton, saveButton;
    public static final int DEFAULT_CODE = 0;
    public android.app.AlertDialog alertDialog;
    public String supplierId, loadNo, vehicleNo;
    public SupplyDatabase dbHelper;
    public EditText remarksInput;
    public String  savedValue10, savedValue11, savedValue12, departDate, extraText, supplierName;
    /**
     * Holds "Yes" or "No" when a stored record has that answer, otherwise stays empty.
     */
    public String receivedAnswer = "";
    public ArrayList<ArrayList<String>> records = new ArrayList<>();
    public ArrayList<ArrayList<String>> savedRecords;
    public ProgressDialog progressDialog;
    public Capture_Details currentActivity;

    public SimpleDateFormat dateFormat;
    /**
     * year, month and day seed the date picker built in onCreateDialog.
     */
    public int year, month, day, spareIndex1, spareIndex2, spareIndex3;
    public long startMillis, endMillis;
    public Date fromDate, toDate;
    public TextView receivedDateView;
    public Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        progressDialog = new ProgressDialog(this);;
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        setContentView(R.layout.activity_capture__details);
        // The launching intent must carry these extras; getExtras is dereferenced without a null
        // check.
        Bundle extras = getIntent().getExtras();
        loadNo = extras.getString("LoadNo");
        vehicleNo = extras.getString("Vehicle_No");
        supplierId = extras.getString("SupplierID");
        departDate = extras.getString("departDate");
        supplierName = extras.getString("supplierName");
        // AUTO_TIME defaults to 0 when unset, so a device without the setting counts as manual
        // time.
        boolean isTimeAutomatic = Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME, 0) == 1;

        // The dialog does not stop onCreate; the rest of setup still runs, and OK sends the user
        // to the dashboard with CLEAR_TOP so it is reused from the back stack.
        if(!isTimeAutomatic) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            String title = getString(R.string.app_name);
            builder.setTitle(title);
            builder.setMessage("Please turn on automatic date selection from settings");
            builder.setCancelable(false);
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent startMain = new Intent(Capture_Details.this, DashboardActivity.class);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                }
            };
            builder.setPositiveButton("OK", okListener);
            builder.create().show();
        }

        ArrayList<ArrayList<String>> detailsList = UserSession.vehicleItems;
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        apiClient = LocationServices.getSettingsClient(this);
        locationCallback = new CaptureLocationCallback(this);

        // 10 s interval, 5 s fastest interval, high accuracy priority
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        ArrayList<LocationRequest> builderLocationRequest = new ArrayList<>();
        if (locationRequest != null) builderLocationRequest.add(locationRequest);
        // Wraps the single request so the settings client can check whether device location
        // settings satisfy it.
        locationSettingsRequest =
                new LocationSettingsRequest.Builder().addAllLocationRequests(builderLocationRequest).build();
        alertDialog = new android.app.AlertDialog.Builder(this).create();
        logoView = (ImageView) findViewById(R.id.logo_home);
        dbHelper = new SupplyDatabase(this);


        questionGroup = (RadioGroup) findViewById(R.id.rg_question);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.rb_yes);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.rb_no);
        captureImage1View = (ImageView) findViewById(R.id.iv_captureImage1);
        captureImage2View = (ImageView) findViewById(R.id.iv_captureImage2);
        saveButton = (Button) findViewById(R.id.btnsave);
        submitButton = (Button) findViewById(R.id.btnsubmit);
        remarksInput = (EditText) findViewById(R.id.et_remarks);
        receivedDateView = (TextView) findViewById(R.id.tv_receivedDate);

        // TYPE_NULL keeps the soft keyboard away, so the date can only be set through the click
        // listener and picker.
        receivedDateView.setClickable(true);
        receivedDateView.setFocusable(true);
        receivedDateView.setInputType(InputType.TYPE_NULL);
        records = dbHelper.getFinalDetails(loadNo);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);

        records = dbHelper.getFinalDetails(loadNo);
        // Each record overwrites the widgets and fields, so when several rows exist for the load
        // the last one wins; columns 5 to 12 hold answer, two images, remarks, date and three
        // extra values.
        if(records.size() > 0) {
            for(int i=0;i<records.size();i++) {
                if(records.get(i).get(5).equalsIgnoreCase("Yes")) {
                    questionGroup.check(R.id.rb_yes);
                    receivedAnswer = "Yes";
                }

                if(records.get(i).get(5).equalsIgnoreCase("No")) {
                    questionGroup.check(R.id.rb_no);
                    receivedAnswer = "No";
                }
                // decodeImage returns null for text that is not a decodable image, which leaves
                // the view empty.
                captureImage1View.setImageBitmap(decodeImage(records.get(i).get(6)));
                challanImageData = records.get(i).get(6);
                captureImage2View.setImageBitmap(decodeImage(records.get(i).get(7)));
                itemsImageData = records.get(i).get(7);

                savedValue10 = records.get(i).get(10);
                savedValue11 = records.get(i).get(11);
                savedValue12 = records.get(i).get(12);

                remarksInput.setText(records.get(i).get(8));
                receivedDateView.setText(records.get(i).get(9));
            }
        }

        // Taken from the same Calendar as year, so the picker opens on today's date.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        questionGroup.setOnCheckedChangeListener(new CaptureRadioGroupListener(this));

        receivedDateView.setOnClickListener(new CaptureDateClickListener(this));

        savedRecords = dbHelper.getSavedItems(loadNo);
        String flag = SessionPreferences.getInstance( Capture_Details.this).getFlag();
        // A "Rejected" flag hides the save button, leaving only submit available.
        if(flag.equals("Rejected")) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
        saveButton.setOnClickListener(new CaptureDetailsSaveListener(this));

        submitButton.setOnClickListener(new SubmitVehicleClickListener(this));

        logoView.setOnClickListener(new CaptureDetailsDashboardListener2(this));
    }

    public void captureImage1(View view) {
        // Marks the next camera result for the challan slot before starting the camera.
        captureSlot = "first";
        launchCamera();
    }

    public void captureImage2(View view) {
        // The dialog stays up while Dexter checks fine location; the permission listener decides
        // what happens next.
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new CapturePermissionListener(this)).check();
    }

    public final void launchCamera() {
        photoName = "";
        photoName = DateFormat.getDateTimeInstance().format(new Date());
        // Only this final assignment survives, and photoFile is later replaced by a temp file, so
        // photoName does not name the captured image.
        photoName = "JVK.jpg";
        Boolean externalStorageExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        long freeSpaceInMBs = 0;

        if (externalStorageExists) {
            if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
                StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Free space is block size times available blocks; for example 4096-byte blocks
                // with 2,000 free give 8,192,000 bytes, which integer-divides to 7 MB.
                long bytesAvailable = (long) stats.getBlockSizeLong() * (long) stats.getAvailableBlocksLong();
                freeSpaceInMBs = bytesAvailable / (1024 * 1024);
            }
        } else {
            // With no mounted external storage the method returns after this alert, without
            // starting the camera.
            new AlertDialog.Builder(Capture_Details.this).setCancelable(false).setMessage(getString(R.string.not_enogh_space)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }
        // More than 5 MB free is required; exactly 5 MB falls into the low-space branch.
        if (5 < freeSpaceInMBs) {

            // This path is kept only if createTempFile below throws.
            photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photoName);
            String timeStamp = new SimpleDateFormat("HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            try {
                // createTempFile adds a random part between the prefix and ".jpg", so captures in
                // the same second get distinct files.
                photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Creates the file if it is still absent, so the provider has a real file to map.
            if (!photoFile.exists())
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            // The camera app writes the full-size image into this URI; onActivityResult then reads
            // photoFile directly instead of the returned intent.
            photoUri = FileProvider.getUriForFile(Capture_Details.this, "com.tcs.jvk.provider", photoFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 50 is the only one onActivityResult processes.
            startActivityForResult(cameraIntent, 50);
        } else {
            new AlertDialog.Builder(Capture_Details.this).setCancelable(false).setMessage(getString(R.string.not_enogh_space)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // On a low-space OK the user is sent to storage settings; that result uses
                    // DEFAULT_CODE, which onActivityResult ignores.
                    Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                    startActivityForResult(intent, DEFAULT_CODE);
                }
            }).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bitmap bmp = null;
        try {
            if (requestCode == 50) {
                if (resultCode == RESULT_OK) {
                    // Decodes the full file at native size, reads its EXIF orientation and rotates
                    // to upright before scaling.
                    if (photoFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                        ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                myBitmap = rotateBitmap(myBitmap, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                myBitmap = rotateBitmap(myBitmap, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                myBitmap = rotateBitmap(myBitmap, 270);
                                break;
                        }
                        int width = myBitmap.getWidth();
                        int height = myBitmap.getHeight();
                        // Width and height are scaled separately to a fixed 600x840, so aspect
                        // ratio is not kept; a 3000x4000 photo scales by 0.2 and 0.21.
                        float scaleWidth = ((float) 600) / width;
                        float scaleHeight = ((float) 840) / height;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        bmp = Bitmap.createBitmap(myBitmap, 0, 0, width, height, matrix, false);

                        Calendar calander = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyy");
                        // After scaling the bitmap is always 600x840, so this portrait test always
                        // passes and the image is always encoded.
                        if (bmp.getWidth() < bmp.getHeight()) {
                            Canvas canvas = new Canvas(bmp);
                            canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
                            Paint tp = new Paint(Paint.FILTER_BITMAP_FLAG);
                            Typeface tf = tp.getTypeface();
                            Typeface tf1 = Typeface.create("Arial", Typeface.NORMAL);
                            tp.setTypeface(tf1);
                            tp.setARGB(255, 255, 255, 255);

                            Paint.FontMetrics fm = new Paint.FontMetrics();

                            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                            paint.setARGB(255, 255, 0, 0);
                            paint.setTextAlign(Paint.Align.CENTER);
                            paint.setTextSize(15);
                            paint.setTextSize(15);
                            canvas.translate(bmp.getHeight() / 100.5f - 2.0f, bmp.getHeight());
                            canvas.rotate(-90);
                            Bitmap bmp1 = new BitmapDrawable(getResources(), bmp).getBitmap();

                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Quality 100 gives the largest JPEG, and its Base64 form becomes the
                            // stored image text.
                            bmp1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();

                            if (captureSlot.equalsIgnoreCase("first")) {
                                challanImageData = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                captureImage1View.setImageBitmap(bmp1);
                            } else {
                                itemsImageData = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                captureImage2View.setImageBitmap(bmp1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(Capture_Details.this).setCancelable(false).setMessage(getString(R.string.please_try_again)).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The filter flag smooths the resampled pixels; a 90 or 270 degree turn swaps width and
     * height.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    public SettingsClient apiClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Does nothing in waitForAccuracy while this is null.
     */
    public Location lastLocation;

    // Shows the current accuracy; once it is below 100 m, stops location updates and offers to capture.
    public static void waitForAccuracy(final Capture_Details activity) {
        // getAccuracy is a radius in meters, and the progress message is refreshed with it on
        // every call until it drops below 100.
        if (activity.lastLocation != null) {
            String accuracy = Double.toString(activity.lastLocation.getAccuracy());
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait_accuracy_is) + accuracy + activity.getString(R.string.meters));
            activity.progressDialog.show();

            if (activity.lastLocation.getAccuracy() < 100) {

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                // Stopping updates first prevents later fixes from calling this again and
                // reopening the dialog.
                activity.locationClient.removeLocationUpdates(activity.locationCallback).addOnCompleteListener(activity, new CaptureDetailsTaskListener(activity));

                // The shared alertDialog is dismissed before it is reconfigured, so only one
                // capture prompt is on screen.
                if (activity.alertDialog.isShowing()) activity.alertDialog.dismiss();
                activity.alertDialog.setCancelable(false);
                activity.alertDialog.setTitle(R.string.app_name);
                activity.alertDialog.setMessage(activity.getString(R.string.accuracy_has_reached) + " " + activity.lastLocation.getAccuracy() + " " + activity.getString(R.string.do_you_want_to_capture));
                activity.alertDialog.setButton2(activity.getString(R.string.capture), new GeoCaptureDialogClick(activity));
                activity.alertDialog.show();
            }
        }
    }

    public DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // The picker's month is zero-based, so month index 2 is shown as 3; the text is
            // day/month/year with no zero padding.
            receivedDateView.setText(new StringBuilder().append(selectedDay).append("/").append(selectedMonth + 1).append("/").append(selectedYear));
        }
    };

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 998 is handled; any other id returns null and no dialog is created.
        if (id == 998) {
            return new DatePickerDialog(this, dateListener, year, month, day);
        }
        return null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;

        // Returns false when there is no connectivity service or no active network, so a missing
        // service is not treated as online.
        if (cm != null) {
            activeNetworkInfo = cm.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public boolean validateForm() {
        boolean valid = false;

        // Checks stop at the first missing item, so only one alert is shown per call and the
        // result is false.
        if (challanImageData.length() == 0) {
            showAlert("Please capture challan image");
        } else if (itemsImageData.length() == 0) {
            showAlert("Please capture items image");
        } else if (remarksInput.getText().toString().trim().length() == 0) {
            showAlert("Please enter remarks");
        } else if (receivedDateView.getText().toString().length() == 0) {
            showAlert("Please select received date");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Non-cancelable, so the user must press Ok; it does not change any form state.
     */
    public final void showAlert(String alertMsg) {
        new AlertDialog.Builder(Capture_Details.this).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).setMessage(alertMsg).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * Any exception during Base64 or bitmap decoding is caught and null is returned, as it is when
     * BitmapFactory cannot decode the bytes.
     */
    public Bitmap decodeImage(String data) {
        Bitmap bm = null;
        try {
            byte[] b = Base64.decode(data, Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bm;
    }
}
