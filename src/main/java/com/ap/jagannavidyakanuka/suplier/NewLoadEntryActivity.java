/*
 * Collects one supplier load entry and stores it in an encrypted SQLite database. The entry holds
 * a vehicle number, driver name and mobile, departure and expected arrival dates, and a vehicle
 * photo with location fields. onCreate wires the views, the location request and three click
 * handlers. The two date pickers bound departure by a fixed cutoff and arrival by
 * AppState.expectedDeliveryDays counted from departure. captureVehiclePhoto starts a permission
 * check; once accuracy drops under 100 m, updateAccuracyStatus offers capture; onActivityResult
 * turns the photo into vehicleImageBase64. The save handler validates, rejects a repeat load for
 * the same vehicle and day, inserts a row and opens the school screen. Helper classes get the
 * activity itself and work on its public fields.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppState;
import app.config.LocationPermissionListener;
import app.config.NewLoadEntryLocationCallback;
import app.config.PhotoCaptureClickListener;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

public class NewLoadEntryActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;
    public Button saveButton;
    public EditText vehicleNumberInput;
    public TextView departureDateView;
    public TextView arrivalDateView;
    public EditText driverNameInput;
    public EditText driverMobileInput;
    public TextView supplierNameView;
    /**
     * Database wrapper whose database and cursor fields the save handler reassigns and uses
     * directly, instead of going through its own methods.
     */
    public app.database.SupplyDatabase loadEntryDao;
    public String vehicleNumber;
    public String driverName;
    public String driverMobile;
    public String departureDate;
    public String arrivalDate;
    public Calendar calendar;
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    public SimpleDateFormat dateFormat;
    /**
     * The next five fields are shared by the date handlers. cutoffDate and todayDateValue are
     * assigned only by the departure handler, and the arrival handler reads them, so the departure
     * picker must run first.
     */
    public int currentYear, currentMonth,currentDay;
    public String todayDate;
    public Date cutoffDate,todayDateValue;
    public long diffMillis;
    public long diffDays;
    public ImageView vehicleImageView;
    public ProgressDialog progressDialog;
    /**
     * Empty means no photo yet, and validateInputs blocks saving in that case. Only a successful
     * camera result in onActivityResult replaces it.
     */
    public String vehicleImageBase64 = "";

    public FusedLocationProviderClient locationClient;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public Location currentLocation;
    public LocationCallback locationCallback;
    /**
     * accuracyValue, latitude and longitude go into the saved row as they stand at save time. They
     * are null if nothing has set them.
     */
    public String accuracyValue;
    public AlertDialog accuracyDialog;
    public String latitude, longitude;
    public String username,pendingText;
    /**
     * Must point at the camera's output file before a result with request code 50 arrives, because
     * onActivityResult reads it without a null check.
     */
    public File photoFile;
    public Uri photoUri;
    public ImageView logoView;
    /**
     * Back opens the load dashboard with the username and finishes this activity; super is not
     * called.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(NewLoadEntryActivity.this, LoadEntryDashboard.class);
        intent.putExtra("username", username);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_load_entry);
        // Requires a "username" extra. getExtras() returns null when the intent carries no extras,
        // which would throw here. The value is passed back to the dashboard on Back.
        username = getIntent().getExtras().getString("username");


        // Constructed with this activity as its context. The save handler later gets the database
        // helper singleton through that context.
        loadEntryDao = new app.database.SupplyDatabase(this);

        // get handles to UI components
        saveButton = (Button) findViewById(R.id.saveAndProceed);
        vehicleNumberInput = (EditText) findViewById(R.id.vehicleNumberED);
        departureDateView = (TextView) findViewById(R.id.departureDateED);
        departureDateView.setClickable(true);
        departureDateView.setFocusable(true);
        // TYPE_NULL keeps the soft keyboard away, so both dates can only come from the picker
        // dialogs.
        departureDateView.setInputType(InputType.TYPE_NULL);
        arrivalDateView = (TextView) findViewById(R.id.expectedArrivalDateED);
        arrivalDateView.setClickable(true);
        arrivalDateView.setFocusable(true);
        arrivalDateView.setInputType(InputType.TYPE_NULL);
        driverNameInput = (EditText) findViewById(R.id.driverNameED);
        driverMobileInput = (EditText) findViewById(R.id.driverMobileED);
        supplierNameView = (TextView) findViewById(R.id.supplierNameTv);
        supplierNameView.setText(new StringBuilder().append("Supplier Name:").append(AppState.supplierName).toString());

        vehicleImageView = findViewById(R.id.vehicle_captureImage);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        calendar = Calendar.getInstance();
        // pickerYear, pickerMonth and pickerDay hold today's date from onCreate and seed the
        // picker returned by onCreateDialog.
        pickerYear = calendar.get(Calendar.YEAR);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        locationCallback = new NewLoadEntryLocationCallback(NewLoadEntryActivity.this);
        // Requests fixes every 10 s, accepts them as often as every 5 s, and uses priority 100,
        // the library's high-accuracy value.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(100);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        if (locationRequest != null) {
            requests.add(locationRequest);
        }
        // Wraps the single request above in a settings request, held in a field for the location
        // flow.
        settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
        // Created once and reused. updateAccuracyStatus dismisses it, rewrites its message and
        // button, then shows it again.
        accuracyDialog = new AlertDialog.Builder(this).create();
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        logoView = (ImageView) findViewById(R.id.logo_home);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(NewLoadEntryActivity.this, DashboardActivity.class);
                // CLEAR_TOP brings an existing DashboardActivity to the front and drops the
                // activities above it instead of stacking a new one.
                b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(b);
            }
        });

        // Reads the system automatic-time setting, defaulting to 0 when absent. Any value other
        // than 1 shows the blocking dialog, because date limits below rely on the device clock.
        int autoTimeValue = Settings.Global.getInt(getContentResolver(), "auto_time", 0);
        boolean timeEnabled = autoTimeValue == 1;

           if (!timeEnabled) {
            androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(NewLoadEntryActivity.this);
            String title = getString(R.string.app_name);
            builder1.setTitle(title);
            builder1.setMessage("Please turn on automatic date selection from settings");
            builder1.setCancelable(false);
            DialogInterface.OnClickListener okListener =
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent b = new Intent(NewLoadEntryActivity.this, DashboardActivity.class);
                            b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(b);
                        }
                    };
            builder1.setPositiveButton("OK", okListener);
            builder1.create().show();
        }
        // departure date picker
        departureDateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar maxCal = Calendar.getInstance();
                Calendar minCal = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);
                currentDay = c.get(Calendar.DAY_OF_MONTH);
                // This yyyy-MM-dd format only drops the time of day so that both dates sit at
                // midnight and their difference is a whole number of days.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                todayDate = dateFormat.format(Calendar.getInstance().getTime());
                try {
                    todayDateValue = dateFormat.parse(todayDate);
                    cutoffDate = dateFormat.parse("2021-06-10");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                diffMillis = todayDateValue.getTime() - cutoffDate.getTime();
                // diffDays is the whole days from the fixed cutoff to today.
                // Example: 20 days after the cutoff gives 1,728,000,000 ms / 86,400,000 = 20, so
                // departure can be picked from 20 days back up to today.
                diffDays = diffMillis / (86400000);
                // Adding 0 days keeps the maximum at now, so no future departure can be picked.
                maxCal.add(Calendar.DAY_OF_MONTH, 0);
                minCal.add(Calendar.DAY_OF_MONTH, -(int) diffDays);

                DatePickerDialog dialog = new DatePickerDialog(NewLoadEntryActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        int month = monthOfYear + 1;


                        // Writes unpadded day-month-year text, such as 5-7 for the fifth of July.
                        // The arrival handler and validateInputs parse this back with dd-MM
                        // patterns, which accept single digits.
                        departureDateView.setText(dayOfMonth + "-" + month + "-" + year);


                    }
                }, currentYear, currentMonth, currentDay);
                dialog.show();
                // The limits are applied after show(). The picker is still on screen, so it adopts
                // the range at once.
                dialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
            }


        });
        // arrival date picker
        arrivalDateView.setOnClickListener(new View.OnClickListener() {
                                               public void onClick(View v) {
                                                   Calendar minCal = Calendar.getInstance();
                                                   Calendar maxCal = Calendar.getInstance();
                                                   // AppState.expectedDeliveryDays must hold an integer string. It
                                                   // is the number of days arrival may fall after
                                                   // departure, and parseInt throws on anything else.
                                                   int range = Integer.parseInt(AppState.expectedDeliveryDays);
                                                   Calendar c = Calendar.getInstance();
                                                   currentYear = c.get(Calendar.YEAR);
                                                   currentMonth = c.get(Calendar.MONTH);
                                                   currentDay = c.get(Calendar.DAY_OF_MONTH);
                                                   // The day is formatted and parsed back so that d1 is
                                                   // today at midnight, matching the midnight value
                                                   // parsed from the departure text.
                                                   dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                                   todayDate = dateFormat.format(Calendar.getInstance().getTime());
                                                   SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                                   Date d1 = null;
                                                   Date d2 = null;
                                                   try {
                                                       d1 = sdf.parse(todayDate);
                                                       d2 = sdf.parse(departureDateView.getText().toString());
                                                   } catch (ParseException e) {
                                                       e.printStackTrace();
                                                   }
                                                   // the arrival range depends on the departure date
                                                   if (d2 == null) {
                                                       showMessage("Select date of departure");
                                                       return;
                                                   }
                                                   // The departure picker caps departure at today, so
                                                   // this is the number of days departure lies in the
                                                   // past.
                                                   long diff = Math.abs(d2.getTime() - d1.getTime());
                                                   long diffToDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                                                   // Dereferences todayDateValue and cutoffDate, which
                                                   // only the departure handler sets. A departure date
                                                   // in the view means that handler has already run.
                                                   diffMillis = todayDateValue.getTime() - cutoffDate.getTime();
                                                   diffDays = diffMillis / (86400000);
                                                   // Keeps arrival from the day after departure up to
                                                   // range days after it. Example: departure 3 days ago
                                                   // with range 5 gives min = today − 3 + 1 = today − 2
                                                   // and max = today + (5 − 3) = today + 2, i.e.
                                                   // departure + 1 to departure + 5.
                                                   minCal.add(Calendar.DAY_OF_MONTH, (int) -diffToDays + 1);
                                                   maxCal.add(Calendar.DAY_OF_MONTH, (int) (range - diffToDays));


                                                   DatePickerDialog dialog = new DatePickerDialog(NewLoadEntryActivity.this, new DatePickerDialog.OnDateSetListener() {

                                                       @Override
                                                       public void onDateSet(DatePicker view, int year,
                                                                             int monthOfYear, int dayOfMonth) {
                                                           int month = monthOfYear + 1;


                                                           arrivalDateView.setText(dayOfMonth + "-" + month + "-" + year);


                                                       }
                                                   }, currentYear, currentMonth, currentDay);
                                                   dialog.show();
                                                   dialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
                                                   dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                                               }
                                           }
        );


        // save button actions
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                departureDate = departureDateView.getText().toString();
                arrivalDate = arrivalDateView.getText().toString();
                vehicleNumber = vehicleNumberInput.getText().toString();
                driverName = driverNameInput.getText().toString();
                driverMobile = driverMobileInput.getText().toString();
                boolean status = false;


                // validateInputs parses the date texts after its field checks. Empty or
                // placeholder dates throw here, and status stays false, although the field message
                // has already been shown.
                try {
                    status = validateInputs(NewLoadEntryActivity.this, vehicleNumber, driverName, driverMobile, departureDate, arrivalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int count = 0;

                // Temporary load number made of the user name, the vehicle number and today as
                // ddMMyyyy. Example: user "u1" with vehicle "AP01AB1234" gives "u1AP01AB1234"
                // followed by the eight date digits.
                final String tempLoadNoNew = AppState.userName + vehicleNumber + new SimpleDateFormat("ddMMyyyy").format(new Date());
                // count the loads already saved today for this vehicle
                new ArrayList<>();
                // The duplicate count runs before status is checked, so it also runs when
                // validation failed.
                SQLiteDatabase database = loadEntryDao.database = app.database.DatabaseHelper.getInstance(loadEntryDao.context).getWritableDatabase("<db-passphrase>");
                try {
                    // Counts rows with Flag "S" for this vehicle and load number in
                    // SAVED_DETAILS_SUPPLY. The insert below writes to Vehicle_DETAILS_SUPPLY, so
                    // saving here does not raise this count by itself.
                    loadEntryDao.cursor = database.query("SAVED_DETAILS_SUPPLY", new String[]{"count(*)"},
                            "VehicleNumber=? and TempLoadNo=? and Flag=?",
                            new String[]{vehicleNumber, tempLoadNoNew, "S"}, null, null, null);
                    // count(*) yields a single row, so the loop reads one value.
                    if (loadEntryDao.cursor.moveToFirst()) {
                        do {
                            count = Integer.parseInt(loadEntryDao.cursor.getString(0));
                        } while (loadEntryDao.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (loadEntryDao.cursor != null) {
                        loadEntryDao.cursor.close();
                    }
                }
                if (status) {

                    // A count of 0 means no load for this vehicle has been marked saved today.
                    if (count <= 0) {
                        int flag = 0;
                        loadEntryDao.database = app.database.DatabaseHelper.getInstance(loadEntryDao.context).getWritableDatabase("<db-passphrase>");
                        try {
                            ContentValues values = new ContentValues();
                            values.put("UserName", AppState.userName);
                            values.put("VehicleNo", vehicleNumber);
                            values.put("DriverName", driverName);
                            values.put("DriverMobileNumber", driverMobile);
                            values.put("DepartureDate", departureDate);
                            values.put("ExpectedDateOfArrival", arrivalDate);
                            values.put("Flag", "S");
                            values.put("TempLoadNo", tempLoadNoNew);
                            values.put("VEHICLE_IMAGE", vehicleImageBase64);
                            values.put("LATITUDE", latitude);
                            values.put("LONGITUDE", longitude);
                            values.put("ACCURACY", accuracyValue);
                            // insert returns the new row id, or -1 on failure. Only a positive id
                            // counts as success.
                            if (loadEntryDao.database.insert("Vehicle_DETAILS_SUPPLY", null, values) > 0L) {
                                flag = 1;
                            } else {
                                flag = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            flag = 0;
                        }
                        if (flag == 1) {
                            // This activity is not finished here, so returning from
                            // ComplexSchoolActivity comes back to this form.
                            Intent b = new Intent(NewLoadEntryActivity.this, ComplexSchoolActivity.class);
                            b.putExtra("vehicleNumber", vehicleNumber);
                            b.putExtra("driverName", driverName);
                            startActivity(b);
                        } else {
                            showMessage("Error Storing Details.. Try Again..");
                        }
                    } else {
                        showMessage("Load has already been saved for today");
                    }
                }

            }
        });


    }
    /**
     * Returns a new bitmap rotated by the matrix, with filtering on. For 90 and 270 degrees the
     * output width and height are swapped relative to the input.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
    /**
     * Shows the progress dialog, then has Dexter check fine-location permission.
     * LocationPermissionListener receives the outcome with this activity.
     */
    public void captureVehiclePhoto(View v) {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new LocationPermissionListener(this))
                .check();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 50 is the photo capture. Other codes and cancelled captures fall
            // through to super without touching the image.
            if (requestCode == 50 && resultCode == RESULT_OK) {
                if (photoFile.exists()) {
                    Bitmap imagebitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    ExifInterface ei = new ExifInterface(photoFile.getAbsolutePath());
                    // A missing orientation tag reads as ORIENTATION_UNDEFINED and falls to the
                    // default branch, keeping the bitmap as decoded.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    Bitmap rotatedBitmap = null;
                    switch (orientation) {

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateBitmap(imagebitmap, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateBitmap(imagebitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateBitmap(imagebitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            rotatedBitmap = imagebitmap;
                    }

                     int width = rotatedBitmap.getWidth();
                    int height = rotatedBitmap.getHeight();
                    // Scales each axis separately to a fixed 600 by 840, so the aspect ratio is
                    // not kept. Example: a 3000 by 4000 image gets factors 0.2 and 0.21 and comes
                    // out 600 by 840.
                    float scaleWidth = ((float) 600) / width;
                    float scaleHeight = ((float) 840) / height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);

                    Bitmap resizedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, width, height, matrix, false);
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy");

                    int imwidth = resizedBitmap.getWidth();
                    int imheight = resizedBitmap.getHeight();

                    // With the 600 by 840 target, width is less than height, so this branch
                    // encodes and shows the photo.
                    if (imwidth < imheight) {

                        Canvas canvas = null;
                        Paint paint = null, paint2 = null;

                        canvas = new Canvas(resizedBitmap);
                        canvas.drawBitmap(resizedBitmap, 0, 0, null);
                        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        Typeface tf = paint.getTypeface();
                        tf = Typeface.create("Arial", Typeface.NORMAL);
                        paint.setTypeface(tf);
                        paint.setARGB(255, 255, 255, 255);
                        Paint.FontMetrics fm = new Paint.FontMetrics();

                        paint2 = new Paint(Paint.FILTER_BITMAP_FLAG);
                        paint2.setARGB(255, 255, 0, 0);
                        paint2.setTextAlign(Paint.Align.CENTER);
                        paint2.setTextSize(15);
                        paint2.setTextSize(15);

                        float x = resizedBitmap.getHeight() / 100.5F;

                        canvas.translate(x - 2, resizedBitmap.getHeight());
                        canvas.rotate(-90);
                        resizedBitmap = new BitmapDrawable(getResources(), resizedBitmap).getBitmap();

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100. Base64.DEFAULT inserts line breaks in the output,
                        // and that text is what gets stored in VEHICLE_IMAGE.
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                        byte[] byteArray = byteArrayOutputStream.toByteArray();

                        vehicleImageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                        vehicleImageView.setImageBitmap(resizedBitmap);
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

        // super runs after this handling for every request code, so fragments still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == 998) {
            return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
        }

        return null;
    }

    /**
     * Writes arrival text in the same unpadded day-month-year form, but without the min and max
     * limits the arrival click handler sets.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            arrivalDateView.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year));
        }
    };



    /**
     * The field checks run in order, and only the first failure is reported through a field error
     * or a dialog. The date comparison always runs afterwards and may override a true status. It
     * throws ParseException when either date text does not parse.
     */
    public static boolean validateInputs(NewLoadEntryActivity aEntryObj, String aVehicleNumber,
                                          String aDriverName, String aDriverMobile,
                                          String aDepartureDate, String aArrivalDate) throws ParseException {

        boolean status = false;

        if (aVehicleNumber.isEmpty()) {
            aEntryObj.vehicleNumberInput.setError("Enter a vehicle number");
        } else if (!Pattern.matches("^[A-Za-z]{2}[0-9]{2}[A-Za-z]{1,2}[0-9]{4}$", aVehicleNumber)) {
            aEntryObj.vehicleNumberInput.setError("Enter a valid vehicle number");
        } else if (aDriverName.isEmpty()) {
            aEntryObj.driverNameInput.setError("Enter driver name");
        } else if (!Pattern.matches("^[A-Za-z ]{1,30}$", aDriverName)) {
            aEntryObj.driverNameInput.setError("Enter valid driver name");
        } else if (aDriverMobile.isEmpty()) {
            aEntryObj.driverMobileInput.setError("Enter Mobile Number");
        } else if (!Pattern.matches("^[6789]\\d{9}$", aDriverMobile)) {
            aEntryObj.driverMobileInput.setError("Enter valid mobile Number");
        }  else if(aDriverMobile.equalsIgnoreCase("6666666666")||aDriverMobile.equalsIgnoreCase("7777777777")||aDriverMobile.equalsIgnoreCase("8888888888")||aDriverMobile.equalsIgnoreCase("9999999999")){
            aEntryObj.driverMobileInput.setError("Enter valid mobile number");
        }else if (aDepartureDate.isEmpty()) {
            aEntryObj.showMessage("Select date of departure");
        } else if (aArrivalDate.isEmpty() || aArrivalDate.equals("Expected date of arrival")) {
            aEntryObj.showMessage("Select date of arrival");
        }  else if (!(aEntryObj.vehicleImageBase64.length() != 0)) {
            aEntryObj.showMessage("Please capture Vehicle Image..");
        } else {
            status = true;

        }

        // With three y letters, SimpleDateFormat reads the year literally when parsing, so
        // "5-7-2021" parses the same under this pattern and dd-MM-yyyy.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyy");
        Date dateOne = formatter.parse(aDepartureDate);

        SimpleDateFormat formatterTwo = new SimpleDateFormat("dd-MM-yyyy");
        Date dateTwo = formatterTwo.parse(aArrivalDate);

        // Fails only when departure is strictly later than arrival; equal dates pass. The arrival
        // view is reset to the placeholder so the user must pick again.
        if (dateOne.compareTo(dateTwo) > 0) {
            aEntryObj.showMessage("Date of arrival should be on or after date of departure");
            aEntryObj.arrivalDateView.setText("Expected date of arrival");
            status = false;
        }

        return status;
    }

    /**
     * show() returns at once, so callers carry on after this call. The dialog can only be closed
     * with OK.
     */
    public final void showMessage(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(NewLoadEntryActivity.this);
        String title = getString(R.string.app_name);
        builder1.setTitle(title);
        builder1.setMessage(msg);
        builder1.setCancelable(false);
        DialogInterface.OnClickListener okListener =
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                };
        builder1.setPositiveButton("OK", okListener);
        builder1.create().show();
    }
   /**
    * Does nothing while currentLocation is null. Otherwise it shows the accuracy in the progress
    * dialog on every call. Example: 150 m keeps the progress dialog up with the new figure, while
    * 35 m dismisses it and offers capture.
    */
   public static void updateAccuracyStatus(NewLoadEntryActivity activity){
        if (activity.currentLocation != null) {

            String accuracyText = Double.toString(activity.currentLocation.getAccuracy());
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait_accuracy_is) + accuracyText + activity.getString(R.string.meters));
            activity.progressDialog.show();

            if (activity.currentLocation.getAccuracy() < 100) {
                // Skips dismissing when the activity is finishing or the dialog is not showing, so
                // a late location update does not touch a closing window.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                // Dismissing first lets repeated updates reuse one dialog object with a fresh
                // message instead of stacking dialogs.
                if (activity.accuracyDialog.isShowing())
                    activity.accuracyDialog.dismiss();
                activity.accuracyDialog.setCancelable(false);
                activity.accuracyDialog.setTitle(R.string.app_name);
                activity.accuracyDialog.setMessage(activity.getString(R.string.accuracy_has_reached) + " " + activity.currentLocation.getAccuracy() + " " + activity.getString(R.string.do_you_want_to_capture));
                // The negative-button slot carries the capture action. PhotoCaptureClickListener
                // gets the activity to start the photo.
                activity.accuracyDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.capture),
                        new PhotoCaptureClickListener(activity));
                activity.accuracyDialog.show();

            }
        }
    }
}
