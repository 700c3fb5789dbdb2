/*
 * Drives one student's biometric step. It reads the student and class from the launch extras, sets
 * up high-accuracy fused location and asks for fine-location permission. Once a fix exists,
 * showAccuracyDialog stops the updates and offers a capture button. Results come back through
 * onActivityResult: request code 1 reports the RD device status and, if the device is usable,
 * launches the fingerprint capture as request code 2 with options from buildPidOptions. Request
 * code 2 checks the PID response and, on error code "0", stores the XML in pidXml and calls
 * submitDetails, which posts it with the coordinates, device id and component rows as JSON through
 * the shared Volley queue. The single progressDialog is shared by every step, and each step
 * dismisses it only while it is showing and the activity is not finishing.
 */
package com.ap.jagannavidyakanuka.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.DeviceLocationPermissionListener;
import app.callbacks.DeviceSelectionClickListener;
import app.callbacks.DeviceSelectionCompleteListener;
import app.callbacks.DeviceSelectionStudentsListener;
import app.callbacks.DismissDialogListener;
import app.callbacks.LocationUpdateCallback;
import app.callbacks.LoginRedirectClickListener;
import app.util.AppUtils;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import com.core.app.pidconfig.PidOpts;
import app.pidconfig.PidOptions;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.karumi.dexter.Dexter;
import com.tcs.jvk.R;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DeviceSelectionActivity extends AppCompatActivity {
    /**
     * Rows of component data; submitDetails replaces this list with AppState.classList and then
     * reads ten positional entries from each row.
     */
    public ArrayList<ArrayList<String>> componentDetails = new ArrayList<>();
    public String className, studentId;
    public String flag;
    public static final int DEFAULT_CODE = 0;
    /**
     * Fix read by showAccuracyDialog, which does nothing while this is null.
     */
    public Location lastLocation;
    /**
     * Sent as strings in the submission; if latitude or longitude is still null, its key is left
     * out, because JSONObject.put with a null value removes the mapping.
     */
    public String latitude;
    public String longitude;
    public LocationCallback locationCallback;
    public SettingsClient locationHelper;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Holds the raw PID_DATA XML after a capture with error code "0"; empty until then.
     */
    public String pidXml = "";
    /**
     * Filled in onCreate from getDeviceId2 and looked up again in submitDetails when it is still
     * empty.
     */
    public String deviceId = "";
    /**
     * One dialog reused for every accuracy prompt, so repeated prompts replace its text instead of
     * stacking new dialogs.
     */
    public AlertDialog accuracyDialog;
    public String aadharType;
    public ProgressDialog progressDialog;


    /**
     * Expects the extras CLASS, STUDENT_ID, AADHAR_TYPE and FLAG; if the intent carries no extras
     * bundle at all, the getString calls throw a NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_selection2);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Bundle bundle = getIntent().getExtras();
        className = bundle.getString("CLASS");
        studentId = bundle.getString("STUDENT_ID");
        aadharType = bundle.getString("AADHAR_TYPE");
        flag = bundle.getString("FLAG");
        accuracyDialog = new AlertDialog.Builder(this).create();


        // Looked up early so that, below Android 10, a missing READ_PHONE_STATE grant is requested
        // before any submission.
        deviceId = getDeviceId2();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationHelper = LocationServices.getSettingsClient(this);
        locationCallback = new LocationUpdateCallback(this);
        locationRequest = new LocationRequest();
        // Asks for updates every 10 s, never faster than every 5 s, at high accuracy.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> myLocationRequests = new ArrayList<>();
        if (locationRequest != null) {
            myLocationRequests.add(locationRequest);
        }
        // Wraps the single location request in a settings request that is kept on the activity.
        locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(myLocationRequests).build();
        progressDialog.setMessage(getString(R.string.please_wait));
        // The wait dialog stays up until a later step dismisses it; the outcome of the permission
        // check is handled by DeviceLocationPermissionListener.
        progressDialog.show();
        Dexter.withActivity(this).withPermission("android.permission.ACCESS_FINE_LOCATION").withListener(
                new DeviceLocationPermissionListener(this)
        ).check();

    }


    /**
     * Builds the submission JSON and posts it; the progress dialog is shown first, and each exit
     * path (no network, JSON error, server reply, Volley error) dismisses it.
     */
    public final void submitDetails() {
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A connecting network counts as online; with no ConnectivityManager or no active network,
        // no request is made and an alert asks for a connection.
        boolean isConnected = false;
        ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityMgr != null) {
            activeNetwork = connectivityMgr.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        if (isConnected) {
            String url = AppState.baseUrl + "RejectedVehicleDetails/SubmitVehicleDetails";
            try {
                // Component rows come from the shared AppState.classList, not from anything set in
                // this activity.
                componentDetails = AppState.classList;
                JSONObject object = new JSONObject();
                object.put("USER_NAME", AppState.userName);
                object.put("SESSION_ID", AppState.sessionId);
                object.put("MODULE", "STUDENT_BIOMETRIC_SUBMISSION");
                object.put("VERSION", AppState.appVersion);
                object.put("SCHOOL_ID", UserSession.schoolId);
                object.put("CLASS", className);
                object.put("STUDENT_ID", studentId);
                object.put("PIDXML", pidXml);
                object.put("LATITUDE", latitude);
                object.put("LONGITUDE", longitude);
                object.put("AADHAR_TYPE", aadharType);
                object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                // Repeats the device id lookup when onCreate got an empty string, for example
                // after READ_PHONE_STATE was granted later.
                if (deviceId.equalsIgnoreCase("")) {
                    deviceId = getDeviceId2();
                }
                object.put("DEVICE_ID", getDeviceId2());
                JSONArray array = new JSONArray();
                // Each row needs at least ten entries, mapped by position: 0 id, 1 name, 2
                // available quantity, 3 medium, 4 quantity, 5 status, 6 size name, 7 size id, 8
                // mandatory flag, 9 delivered flag. So QUANTITY comes from index 4 and
                // AVAILABLE_QUANTITY from index 2.
                for (int i = 0; i < componentDetails.size(); i++) {
                    JSONObject object1 = new JSONObject();
                    object1.put("COMPONENT_ID", componentDetails.get(i).get(0));
                    object1.put("COMPONENT_NAME", componentDetails.get(i).get(1));
                    object1.put("QUANTITY", componentDetails.get(i).get(4));
                    object1.put("MEDIUM", componentDetails.get(i).get(3));
                    object1.put("AVAILABLE_QUANTITY", componentDetails.get(i).get(2));
                    object1.put("STATUS", componentDetails.get(i).get(5));
                    object1.put("SIZE_NAME", componentDetails.get(i).get(6));
                    object1.put("SIZE_ID", componentDetails.get(i).get(7));
                    object1.put("IS_MANDATORY", componentDetails.get(i).get(8));
                    object1.put("IS_DELIVERED", componentDetails.get(i).get(9));
                    array.put(object1);
                }
                object.put("ComponentDetails", array);

                // Held as a final string so the anonymous request below can return it from
                // getBody.
                final String mRequestBody = object.toString();
                Request<?> objectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
                    @Override
                    public void onResponse(Object response1) {
                        String response = (String) response1;
                        try {
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                            // The reply must be JSON with RESPONSE_CODE and RESPONSE_MESSAGE; a
                            // missing key or a non-JSON body lands in the catch and shows a
                            // generic alert.
                            JSONObject jsonObject = new JSONObject(response);
                            String responseCode = jsonObject.getString("RESPONSE_CODE");
                            // Codes 200 to 203 count as accepted: the server message is shown, and
                            // its Ok button is handled by DeviceSelectionStudentsListener.
                            if (responseCode.equalsIgnoreCase("200") || responseCode.equalsIgnoreCase("201") ||
                                    responseCode.equalsIgnoreCase("202") || responseCode.equalsIgnoreCase("203")) {

                                new AlertDialog.Builder(DeviceSelectionActivity.this).setCancelable(false).setTitle(
                                        getResources().getString(R.string.app_name)
                                ).setMessage(jsonObject.getString("RESPONSE_MESSAGE")).setNegativeButton(
                                        "Ok", new DeviceSelectionStudentsListener(DeviceSelectionActivity.this)
                                ).show();

                            } else if (responseCode.equalsIgnoreCase("205")) {
                                // Code 205 shows the server message with an OK button handled by
                                // LoginRedirectClickListener.
                                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                    progressDialog.dismiss();
                                }
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                        DeviceSelectionActivity.this);
                                String message = jsonObject.getString("RESPONSE_MESSAGE");
                                builder.setMessage(message);
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new LoginRedirectClickListener(DeviceSelectionActivity.this));
                                builder.create().show();
                            } else {
                                // Any other code shows the server message with an OK button
                                // handled by DismissDialogListener.
                                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                    progressDialog.dismiss();
                                }
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(DeviceSelectionActivity.this);
                                String message = jsonObject.getString("RESPONSE_MESSAGE");
                                alertDialog.setMessage(message);
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("OK", new DismissDialogListener(DeviceSelectionActivity.this));
                                alertDialog.create().show();

                            }
                        } catch (Exception e) {
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                            showAlert("Exception Occurred");
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, and timeouts after the retry, end here with a dialog
                        // whose OK only closes it; pidXml is kept, so a later submitDetails call
                        // sends the same capture.
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(DeviceSelectionActivity.this);
                        alertDialog.setTitle(getString(R.string.app_name));
                        alertDialog.setMessage("Error Occurred.. Try Again..");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                        alertDialog.create().show();
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        // Encodes the JSON as UTF-8; on an encoding error the body stays null.
                        byte[] bytes = null;
                        try {
                            if (mRequestBody != null) {
                                bytes = mRequestBody.getBytes("utf-8");
                            }
                        } catch (UnsupportedEncodingException uee) {
                        }
                        return bytes;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };
                // 180 s timeout with one retry; before retrying, Volley adds timeout times
                // multiplier to the timeout, so the second attempt waits 360 s.
                objectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1,
                        1.0f));
                // Queued on the Volley queue held by the SessionManager instance.
                SessionManager.getInstance(this).repository.add(objectRequest);
            } catch (JSONException e) {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
            showAlert("Please connect to Internet");
        }
    }


    /**
     * Request code 1 carries the RD service device status and request code 2 the capture result.
     * In case 1 a null data intent throws, and any exception escaping a case falls to the outer
     * catch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {

                case 1:
                    String dnc = data.getStringExtra("DNC"); //Device not connected
                    String dnr = data.getStringExtra("DNR"); //Device not registered
                    String rdService = data.getStringExtra("RD_SERVICE_INFO");
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    // Checks run in order: an explicit not-connected or not-registered extra, then
                    // an RD_SERVICE_INFO containing NOTREADY, then a missing or empty DEVICE_INFO.
                    // Each ends in a dialog that finishes this activity.
                    if (dnc != null) {
                        showResultAndFinish(this,
                                getResources().getString(R.string.app_name), "Device not connected.");
                    } else if (dnr != null) {
                        showResultAndFinish(this, getResources().getString(R.string.app_name),
                                "Device not registered.");
                    } else if (rdService != null && rdService.contains("NOTREADY")) {
                        showResultAndFinish(this, getResources().getString(R.string.app_name),
                                "Device not registered/error");
                    } else if (deviceInfo == null || deviceInfo.equals("") || deviceInfo.isEmpty()) {
                        showResultAndFinish(this, getResources().getString(R.string.app_name),
                                "Device not connected/error");
                    } else {
                        try {
                            // Starting the capture action throws ActivityNotFoundException when no
                            // installed app handles it, and the catch turns that into an alert.
                            String pidOptions = buildPidOptions();
                            Intent captureintent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            captureintent.putExtra("PID_OPTIONS", pidOptions);
                            startActivityForResult(captureintent, 2);
                        } catch (Exception e) {
                            showAlert("Device related application not installed or issue with device");
                        }
                    }
                    break;
                case 2:
                    // -1 is Activity.RESULT_OK; a cancelled capture or a missing data intent does
                    // nothing here.
                    if (resultCode == -1 && data != null) {
                        try {
                            String pidData = data.getStringExtra("PID_DATA");
                            // The PID XML is turned into JSON only to read PidData.Resp.errCode
                            // and errInfo; if any of these levels is missing, the lookup throws
                            // and an exception alert is shown.
                            JSONObject xmlJSONObj = XML.toJSONObject(pidData);
                            String errCode = ((JSONObject) ((JSONObject) xmlJSONObj.get("PidData")).get("Resp")).get(
                                    "errCode").toString();
                            String errInfo = ((JSONObject) ((JSONObject) xmlJSONObj.get("PidData")).get("Resp")).get(
                                    "errInfo").toString();
                            // "0" is the only errCode treated as success, and the raw XML string,
                            // not its JSON form, is what gets submitted.
                            if (errCode.equals("0")) {
                                if (pidData != null) {
                                    try {
                                        pidXml = pidData.toString();
                                        submitDetails();
                                    } catch (Exception e) {
                                        showAlert(e.toString());
                                    }
                                } else {
                                    pidXml = "";
                                    showResultAndFinish(this,
                                            getResources().getString(R.string.app_name),
                                            pidXml + "Finger print not captured -- " + resultCode
                                    );
                                }
                            } else {
                                // Any other errCode shows errInfo and errCode, then finishes the
                                // activity.
                                showResultAndFinish(this,
                                        getResources().getString(R.string.app_name),
                                        "Device not connected or not registered or " + errInfo + " " + errCode
                                );
                            }
                        } catch (Exception e) {
                            showAlert("Exception " + e);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback for exceptions not caught inside the cases. OK clears the activities above
            // DistributionItemsActivity and reopens it with the same CLASS, STUDENT_ID and FLAG.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Please try again");
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(
                        DialogInterface dialog,
                        int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            DeviceSelectionActivity.this,
                            DistributionItemsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "CLASS",
                            className);
                    bundle.putString(
                            "STUDENT_ID",
                            studentId);
                    bundle.putString(
                            "FLAG",
                            flag);
                    intent.putExtras(
                            bundle);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(
                            intent);
                }
            });
            builder.show();
        }
    }

    /**
     * Returns ANDROID_ID on Android 10 and later. Earlier versions use the telephony device id
     * only when READ_PHONE_STATE is granted; otherwise the method requests that permission with
     * request code 202 and returns an empty string for this call.
     */
    public final String getDeviceId2() {
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 202);
            }
        }
        return deviceId;
    }

    /**
     * The context passed in is used only to build the dialog; finish always closes this activity
     * when Ok is pressed.
     */
    public void showResultAndFinish(Context context, String title, final String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Serializes constant capture options into a PidOptions XML string with Simple XML, including
     * timeout "50000" and env "P"; returns null if serialization throws.
     */
    public final String buildPidOptions()
    {
        try {
            PidOpts opts = new PidOpts();
            opts.fCount = String.valueOf(1);
            opts.iCount = String.valueOf(0);
            opts.fType = String.valueOf(2);
            opts.iType = String.valueOf(0);
            opts.pCount = String.valueOf(0);
            opts.pType = String.valueOf(0);
            opts.format = String.valueOf(0);
            opts.pidVer = "2.0";
            opts.timeout = "50000";
            opts.posh = "UNKNOWN";
            opts.env = "P";
            opts.wadh = "";

            PidOptions pidOpt = new PidOptions();
            pidOpt.ver = "1.0";
            pidOpt.Opts = opts;
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOpt, writer);
            return writer.toString();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Informational dialog whose Ok only dismisses it; the activity stays open.
     */
    public final void showAlert(String msg) {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(
                getResources().getString(R.string.app_name)).setMessage(msg).setNegativeButton(
                "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }
        ).show();
    }

    // Shows the current accuracy and asks whether to capture the fingerprint at this location.
    public static void showAccuracyDialog(DeviceSelectionActivity activity) {
        // Acts only once a fix exists. getAccuracy returns a float that is widened to double for
        // the wait message, so 12.3 reads as 12.300000190734863 there, while the dialog text,
        // which concatenates the float, shows 12.3.
        if (activity.lastLocation != null) {
            String l = java.lang.Double.toString(activity.lastLocation.getAccuracy());
            activity.progressDialog.setMessage(activity.getString(R.string.please_wait_accuracy_is) + l + activity.getString(
                    R.string.meters));
            activity.progressDialog.show();
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // Stops the updates delivered to locationCallback; the completion is handed to
            // DeviceSelectionCompleteListener.
            activity.fusedLocationClient.removeLocationUpdates(
                    activity.locationCallback).addOnCompleteListener(activity, new DeviceSelectionCompleteListener(activity));
            // The same dialog object is reused, so a showing copy is dismissed before its text and
            // button are reset.
            if (activity.accuracyDialog.isShowing()) {
                activity.accuracyDialog.dismiss();
            }
            activity.accuracyDialog.setCancelable(false);
            activity.accuracyDialog.setTitle(R.string.app_name);
            activity.accuracyDialog.setMessage(activity.getString(R.string.accuracy_has_reached) + " " + activity.lastLocation.getAccuracy() + " " + activity.getString(
                    R.string.do_you_want_to_capture));
            // setButton2 sets the negative button; pressing capture is handled by
            // DeviceSelectionClickListener.
            activity.accuracyDialog.setButton2(activity.getString(R.string.capture),
                                     new DeviceSelectionClickListener(activity)
            );
            activity.accuracyDialog.show();
        }
    }
}
