/*
 * Shows the items of one vehicle load in a list, lets the user photograph an item, and follows a
 * GPS fix until it is accurate enough. onCreate reads the load from the launching intent and picks
 * the row source by the session flag. Rows come from locally saved rows or local load rows, or,
 * for rejected loads, a POST to the server whose reply goes to separate listener classes.
 * openCamera records the chosen row and starts the camera into a temp file, and onActivityResult
 * rotates, resizes and Base64-encodes that photo into the same row. requestLocation checks
 * permission and device location settings, and checkAccuracy stops updates once the fix is under
 * 100 metres.
 */
package com.ap.jagannavidyakanuka.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.VehicleDashboardClick;
import app.callbacks.VehicleDetailsResponseListener;
import app.callbacks.VehicleDetailsErrorListener2;
import app.callbacks.VehicleDetailsNewDashboardListener;
import app.callbacks.VehicleDetailsSubmitClickListener;
import app.callbacks.VehicleDetailsNewRequest;
import app.callbacks.VehicleDetailsNewDashboardClick;
import app.callbacks.VehicleDetailsMemoryCardListener;
import app.callbacks.VehicleSubmitClickListener;
import app.callbacks.NoOpDialogClickListener;
import app.callbacks.LocationRemoveCompleteListener;
import app.callbacks.VehicleLocationCallback;
import app.callbacks.VehicleLocationFailureListener;
import app.callbacks.VehicleLocationSuccessListener;
import app.adapter.VehicleDetailsAdapter;
import app.model.ItemDetail;
import app.model.SessionManager;
import app.database.UserSession;
import app.database.SupplyDatabase;
import app.config.AppState;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tcs.jvk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's PhotoCallback so list rows can call back into this activity. Most state
 * is held in public fields, and the static checkAccuracy reads them through its argument rather
 * than through this.
 */
public class VehicleDetailsNew extends AppCompatActivity implements VehicleDetailsAdapter.PhotoCallback {
    public RecyclerView vehicleDetailsList;
    public Button saveButton;
    public String vehicleNo, loadNo, supplierId, departDate, supplierName, itemName, itemId;
    public static final int noResultCode = 0;
    /**
     * Rows shown in the list, each a list of strings by column. onActivityResult writes the photo
     * into column 18 of the row at selectedIndex.
     */
    public ArrayList<ArrayList<String>> items;
    public ArrayList<ArrayList<String>> savedItems;
    public VehicleDetailsAdapter adapter;
    public SupplyDatabase dbHelper;
    public ImageView logoView;
    public RelativeLayout headerLayout;
    public TextView infoText;
    public TextView schoolNameView;

    public String extraText1, extraText2, extraText3;

    //Current Location
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    /**
     * Read by checkAccuracy, which does nothing while this is null.
     */
    public Location lastLocation;
    public LocationCallback locationCallback;
    public LocationSettingsRequest settingsRequest;
    public SettingsClient settingsClient;
    /**
     * rejectedNoText supplies the label of the confirm button in the dialog checkAccuracy shows.
     */
    public String emptyText = "", rejectedNoText = "";

    public File imageFile;
    public Uri imageUri;
    /**
     * Row whose photo is being taken; it stays -1 until openCamera runs, and onActivityResult
     * indexes items with it.
     */
    public int selectedIndex = -1;
    public boolean flag;
    public ArrayList<ItemDetail> photoList = new ArrayList<>();

    public String imageFileName, rejectedLoadNo;
    /**
     * imageBase64 holds the Base64 text of the last photo accepted in onActivityResult.
     */
    public String imageBase64 = "", districtId, mandalId, schoolId;
    /**
     * One blocking dialog is shared by the rejected-load request, requestLocation and
     * checkAccuracy, and each dismiss first checks isShowing and isFinishing.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        setContentView(R.layout.activity_vehicle_details_new);
        dbHelper = new SupplyDatabase(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        // The callback object is kept in a field so checkAccuracy can pass the same instance to
        // removeLocationUpdates.
        locationCallback = new VehicleLocationCallback(this);
        locationRequest = new LocationRequest();
        // Updates are asked for every 10 seconds but accepted as often as every 5; priority 100 is
        // the high-accuracy value of LocationRequest.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(100);

        ArrayList<LocationRequest> requests = new ArrayList<>();
        if (locationRequest != null)
            requests.add(locationRequest);
        // The settings request wraps the one location request, and requestLocation checks the
        // device settings against it.
        settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
        dbHelper.getVehicleLoads();
        new AlertDialog.Builder(VehicleDetailsNew.this).create();
        logoView = (ImageView) findViewById(R.id.logo_home);
        headerLayout = (RelativeLayout) findViewById(R.id.layout3);
        schoolNameView = (TextView) findViewById(R.id.tvschoolname);
        infoText = (TextView) findViewById(R.id.layout31);
        // Only a Head Master sees the school name; for any other user type, and when the type is
        // null, the header row is hidden.
        if (UserSession.userType != null && UserSession.userType.equals("Head Master"))
            schoolNameView.setText(UserSession.schoolName);
        else {
            headerLayout.setVisibility(View.GONE);
        }
        saveButton = (Button) findViewById(R.id.btnsave);
        Button submit = (Button) findViewById(R.id.btnsubmit);
        vehicleDetailsList = (RecyclerView) findViewById(R.id.rvNewVehicleDetails);
        TextView vehicleText = (TextView) findViewById(R.id.vehicleNumberTv);
        // The launching intent must carry extras, and the load and vehicle keys read here feed the
        // branches and requests below.
        Bundle extras = getIntent().getExtras();
        vehicleNo = extras.getString("Vehicle_No");
        loadNo = extras.getString("LoadNo");
        supplierId = extras.getString("SupplierID");
        departDate = extras.getString("departDate");
        supplierName = extras.getString("supplierName");
        itemName = extras.getString("itemName");
        itemId = extras.getString("itemId");

        if (!SessionPreferences.getInstance(this).getFlag().equals("Rejected")
                && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer")
                || UserSession.userType.equalsIgnoreCase("APC")
                || UserSession.userType.equalsIgnoreCase("Head Master"))) {
            itemId.equalsIgnoreCase("04");
        }

        infoText.setVisibility(View.GONE);
        // Save is hidden in three cases. One is a Rejected flag with a Head Master or
        // Supplier-Others user. Another is any Supplier-Cloths user, whatever the flag. The last
        // is a Rejected flag with a Mandal Education Officer or APC whose designation is 05. For
        // example, an APC with designation 03 on a Rejected load still sees Save.
        if (SessionPreferences.getInstance(this).getFlag().equals("Rejected")
                && (UserSession.userType.equalsIgnoreCase("Head Master")
                || UserSession.userType.equalsIgnoreCase("Supplier-Others"))
                || UserSession.userType.equalsIgnoreCase("Supplier-Cloths")
                || (SessionPreferences.getInstance(this).getFlag().equals("Rejected")
                && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer")
                && UserSession.designationCode.equalsIgnoreCase("05")))
                || (SessionPreferences.getInstance(this).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC")
                && UserSession.designationCode.equalsIgnoreCase("05")))
            saveButton.setVisibility(View.GONE);
        else
            saveButton.setVisibility(View.VISIBLE);

        // In saved-data mode, rows come from the local saved table for this load. An empty result
        // shows a non-cancelable dialog whose OK goes to a dashboard listener instead of showing
        // an empty list.
        if (SessionPreferences.getInstance(this).getFlag().equals("Upload_Saved_Data")) {
            savedItems = dbHelper.getSavedItems(loadNo);
            if (savedItems.size() > 0) {
                adapter = new VehicleDetailsAdapter(this, savedItems, this);
                vehicleDetailsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                vehicleDetailsList.setAdapter(adapter);
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                String title = getString(R.string.app_name);
                builder.setTitle(title);
                builder.setMessage("No items saved for selected vehicle");
                VehicleDashboardClick listener = new VehicleDashboardClick(this);
                builder.setPositiveButton("OK", listener);
                builder.show();
            }
            // items points at the same list the adapter shows, so a photo written in
            // onActivityResult appears after notifyDataSetChanged.
            items = savedItems;
        }

        // Delivery-acceptance mode reads the load's rows straight into items; its empty case
        // mirrors the saved-data branch but uses its own listener.
        if (SessionPreferences.getInstance(this).getFlag().equals("Delivery_Acceptance")) {
            items = dbHelper.getLoadItems(loadNo);
            if (items.size() > 0) {
                adapter = new VehicleDetailsAdapter(this, items, this);
                vehicleDetailsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                vehicleDetailsList.setAdapter(adapter);
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                String title = getString(R.string.app_name);
                builder.setTitle(title);
                builder.setMessage("No items available for selected vehicle");
                VehicleDetailsNewDashboardListener listener = new VehicleDetailsNewDashboardListener(this);
                builder.setPositiveButton("OK", listener);
                builder.show();
            }
        }

        // In Rejected mode, location codes come from the session for a Head Master and from intent
        // extras for every other user, and the rows are fetched from the server.
        if (SessionPreferences.getInstance(this).getFlag().equals("Rejected")) {
            if (UserSession.userType.equalsIgnoreCase("Head Master")) {
                districtId = UserSession.districtCode;
                mandalId = UserSession.mandalCode;
                schoolId = UserSession.schoolId;
            } else {
                districtId = getIntent().getStringExtra("DID");
                mandalId = getIntent().getStringExtra("MID");
                schoolId = getIntent().getStringExtra("SCHOOL_ID");
            }
            // rejectedLoadNo is read from the same LoadNo extra as loadNo and becomes the LOAD_ID
            // of the request.
            rejectedLoadNo = getIntent().getStringExtra("LoadNo");
            // The dialog is shown before the online check, so the offline path and the JSON
            // failure path must both dismiss it again.
            progressDialog.show();
            if (isOnline()) {
                String Getitemdetails_url = AppState.baseUrl + "RejectedLoad/RejectedLoadDetails";

                try {
                    // The request body is one JSON object carrying the user session, the rejected
                    // load, and its district, mandal and school codes.
                    JSONObject params = new JSONObject();
                    params.put("USER_NAME", AppState.userName);
                    params.put("MODULE", "GET ITEM DETAILS");
                    params.put("VERSION", AppState.appVersion);
                    params.put("SESSION_ID", AppState.sessionId);
                    params.put("LOAD_ID", rejectedLoadNo);
                    params.put("DID", districtId);
                    params.put("MID", mandalId);
                    params.put("SCHOOL_ID", schoolId);
                    params.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    String body = params.toString();

                    // method 1 is POST
                    Request<?> request = new VehicleDetailsNewRequest(this, Request.Method.POST, Getitemdetails_url, new VehicleDetailsResponseListener(this), new VehicleDetailsErrorListener2(this), body);
                    // The first attempt times out after 180000 ms; with one retry and multiplier
                    // 1.0, Volley raises the timeout to 360000 ms for the second attempt.
                    request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                    // The request is added to the queue held by SessionManager, and onCreate
                    // returns without waiting; the listeners built above handle the reply.
                    SessionManager.getInstance(this).repository.add(request);

                } catch (JSONException error) {
                    // A JSON error stops the request before it is queued, so nothing else will
                    // close the dialog.
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                showMessageDialog("Please connect to Internet");
            }
        }

        // Click handling lives in listener classes built with this activity: Save goes to the
        // submit listener and the logo to the dashboard listener.
        saveButton.setOnClickListener(new VehicleDetailsSubmitClickListener(this));
        logoView.setOnClickListener(new VehicleDetailsNewDashboardClick(this));
    }

    /**
     * Shows a non-cancelable dialog titled with the app name whose only button closes it.
     */
    public final void showMessageDialog(String custom_message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(custom_message)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Rotates the whole bitmap with filtering, and createBitmap sizes the new bitmap to the
     * rotated bounds, so a 90 or 270 degree turn swaps width and height; for example, 4000x3000
     * becomes 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Stores pos for onActivityResult, checks the storage state and free space, then starts the
     * camera with request code 50, writing into a new temp file.
     */
    public void openCamera(int pos) {
        selectedIndex = pos;
        imageFileName = "";
        DateFormat.getDateTimeInstance().format(new Date());
        imageFileName = "JVK.jpg";
        if (Boolean.valueOf(Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))) {
            long AvailableSize = 0;

            if (Environment.getExternalStorageDirectory() != null
                    && Environment.getExternalStorageDirectory().getPath() != null) {
                StatFs stat = new StatFs(Environment
                        .getExternalStorageDirectory().getPath());
                long bytesAvailable = stat.getBlockSizeLong()
                        * stat.getAvailableBlocksLong();
                // Free space is counted in whole megabytes, rounded down; for example, 4096-byte
                // blocks times 2560 free blocks is 10485760 bytes, which is 10 MB.
                long megAvailable = bytesAvailable / (1024 * 1024);
                AvailableSize = megAvailable;
            }
            long minmb = 5;

            // More than 5 MB must be free. Exactly 5 MB, or an unreadable storage path that leaves
            // AvailableSize at 0, leads to the not-enough-space dialog.
            if (minmb < AvailableSize) {
                imageFile = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        imageFileName);
                String prefix = "JPEG_"
                        + new SimpleDateFormat("HHmmss").format(new Date())
                        + "_";

                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                try {
                    // createTempFile adds a unique part between prefix and suffix, so each capture
                    // gets its own file in the app's Pictures directory, such as JPEG_142530_
                    // followed by digits and .jpg. If it throws, imageFile keeps the DCIM path set
                    // above.
                    imageFile = File.createTempFile(prefix,
                            ".jpg", storageDir);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (!imageFile.exists()) {
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                // The camera app writes through a content URI from FileProvider rather than a raw
                // file path, and the authority string must match the provider declared for the
                // app.
                imageUri = FileProvider.getUriForFile(this, "com.tcs.jvk.provider", imageFile);

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera saves the full-size image into the file instead of
                // returning a thumbnail, which is why onActivityResult reads imageFile and ignores
                // data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent,
                        50);

            } else {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(
                                getString(R.string.not_enogh_space))
                        .setNegativeButton(
                                getString(R.string.ok),
                                new VehicleDetailsMemoryCardListener(this)).show();

            }
        } else {
            // When storage is not mounted, the same not-enough-space message is shown, but its OK
            // uses a different listener.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.not_enogh_space))
                    .setNegativeButton(getString(R.string.ok),
                            new NoOpDialogClickListener(this)).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 50 && resultCode == RESULT_OK) {
                // An empty file, for example one the camera never wrote to, decodes to a null
                // bitmap. The size read below then throws into the catch and shows the try-again
                // dialog.
                if (imageFile.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(imageFile
                            .getAbsolutePath());
                    ExifInterface ei = new ExifInterface(
                            imageFile.getAbsolutePath());
                    // EXIF orientation tells how the camera stored the pixels; only the three
                    // rotation values are undone, and mirrored, normal or undefined values keep
                    // the decoded bitmap.
                    int orientation = ei.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    Bitmap rotatedBitmap = bmp;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateBitmap(bmp, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateBitmap(bmp, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateBitmap(bmp, 270);
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                            break;
                    }

                    // The target size is 600 by 840 pixels whatever the source shape.
                    int h = 840;// height in pixels
                    int w = 600;// width in pixels
                    int originalWidth = rotatedBitmap.getWidth();
                    int originalHeight = rotatedBitmap.getHeight();

                    // Each axis is scaled separately, so the aspect ratio is not kept. A 3000x4000
                    // photo gets factors of 0.2 and 0.21, a 4000x3000 photo gets 0.15 and 0.28,
                    // and both end at about 600x840.
                    float scaleWidth = ((float) w) / originalWidth;
                    float scaleHeight = ((float) h) / originalHeight;

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, originalWidth, originalHeight, matrix, false);

                    // Only a result taller than wide is stored; any other shape leaves the row
                    // unchanged without a message.
                    if (resizedBitmap.getWidth() < resizedBitmap.getHeight()) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), resizedBitmap);
                        Bitmap bitmap = drawable.getBitmap();
                        byte[] b;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The photo is compressed as JPEG at quality 100, and Base64.DEFAULT
                        // inserts a line break every 76 characters in the text stored in the row.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        b = baos.toByteArray();
                        imageBase64 = Base64.encodeToString(b, Base64.DEFAULT);

                        // Writes column 18 of the row chosen in openCamera, then redraws the list
                        // so the adapter picks up the new value.
                        items.get(selectedIndex).set(18, imageBase64);
                        adapter.notifyDataSetChanged();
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
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
        // super runs after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when the active network is connected or connecting; a missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Shows the progress dialog and then asks for fine location. On a grant, the device settings
     * are checked against settingsRequest, and the outcome goes to the success and failure
     * listener classes.
     */
    public void requestLocation() {
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);
                task.addOnSuccessListener(VehicleDetailsNew.this, new VehicleLocationSuccessListener(VehicleDetailsNew.this));
                task.addOnFailureListener(VehicleDetailsNew.this, new VehicleLocationFailureListener(VehicleDetailsNew.this));
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                if (response.isPermanentlyDenied()) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", VehicleDetailsNew.this.getPackageName(), null);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // No rationale is shown, and the permission request just continues.
                token.continuePermissionRequest();
            }
        }).check();
    }
    /**
     * Each call shows the current accuracy in the progress dialog and does nothing while
     * lastLocation is null. Below 100 metres it closes the dialog, stops location updates and asks
     * the user to capture. For example, 35.0 stops updates, while 150.0 leaves the dialog up with
     * the new figure until a later call.
     */
    public static void checkAccuracy(VehicleDetailsNew vehicleDetailsNew) {
        if (vehicleDetailsNew.lastLocation != null) {
            String accuracy = Double.toString(vehicleDetailsNew.lastLocation.getAccuracy());
            vehicleDetailsNew.progressDialog.setMessage(vehicleDetailsNew.getString(R.string.please_wait_accuracy_is) + accuracy + vehicleDetailsNew.getString(R.string.meters));
            vehicleDetailsNew.progressDialog.show();
            if (vehicleDetailsNew.lastLocation.getAccuracy() < 100) {
                if (null != vehicleDetailsNew.progressDialog && vehicleDetailsNew.progressDialog.isShowing() && !vehicleDetailsNew.isFinishing()) {
                    vehicleDetailsNew.progressDialog.dismiss();
                }
                // Stops updates for the stored locationCallback, with completion handled by
                // LocationRemoveCompleteListener. The confirm button below takes its label from
                // rejectedNoText and sends its click to VehicleSubmitClickListener.
                vehicleDetailsNew.locationClient.removeLocationUpdates(vehicleDetailsNew.locationCallback).addOnCompleteListener(vehicleDetailsNew, new LocationRemoveCompleteListener(vehicleDetailsNew));
                new AlertDialog.Builder(vehicleDetailsNew)
                        .setTitle(vehicleDetailsNew.getString(R.string.app_name))
                        .setMessage(vehicleDetailsNew.getString(R.string.accuracy_has_reached) + " " + vehicleDetailsNew.lastLocation.getAccuracy() + " " + vehicleDetailsNew.getString(R.string.do_you_want_to_capture))
                        .setPositiveButton(vehicleDetailsNew.rejectedNoText, new VehicleSubmitClickListener(vehicleDetailsNew)).show();
            }
        }
    }
}
