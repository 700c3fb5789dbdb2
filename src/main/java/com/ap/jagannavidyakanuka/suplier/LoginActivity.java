/*
 * Signs a user in online when a network is active, otherwise offline against rows cached in a
 * local encrypted database. Online, it posts the username and a SHA-512 hex digest of the password
 * to the server's UserValidate endpoint through a Volley queue, and LoginResponseListener and
 * LoginErrorListener, each given this activity, handle the reply. Offline, it reads the user's
 * role from USER_DETAILS, checks the same digest against the stored one and may open
 * NewDashboardActivity. onCreate fills shared static state (base URL, app version, financial year,
 * preferences) that the login path later reads. It also fetches Play app-update info and requests
 * storage, camera and location permissions one after another, where refusing any of them ends the
 * app.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppState;
import app.config.LoginErrorListener;
import app.config.LoginRequest;
import app.config.LoginResolutionListener;
import app.config.LoginResponseListener;
import app.config.LoginStatusListener;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.model.ComponentQuantity;
import app.model.ItemDetail;
import app.model.VehicleDetail;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.tcs.jvk.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    public boolean itemsSaved;
    public EditText usernameField, passwordField;
    public Button loginButton;
    public ImageView infoImage;
    /**
     * Shown only when an online request is sent, and built non-cancellable so the user cannot
     * dismiss it by tapping outside or pressing back.
     */
    public ProgressDialog progressDialog;
    /**
     * Taken from AppUtils in onCreate; every online login request is added to this queue.
     */
    public RequestQueue requestQueue;
    public String username, password;
    /**
     * Its database and cursor fields are reassigned by each offline query in this class, so the
     * queries share one cursor slot and must run one after another.
     */
    public SupplyDatabase databaseHelper;
    public ArrayList<VehicleDetail> vehicleDetails = new ArrayList<>();
    public ArrayList<ItemDetail> itemDetails = new ArrayList<>();
    public ArrayList<ComponentQuantity> componentQuantities = new ArrayList<>();

    // Creates instance of the manager.
    public AppUpdateManager appUpdateManager;
    /**
     * Request code passed to the update flow in startUpdateFlow and matched in onActivityResult to
     * recognise that flow's result.
     */
    public static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 123;

    public boolean vehiclesSaved;

    public boolean dashboardSaved;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sup);
        // Must be set before checkLogin runs, because the login URL is built by appending the
        // endpoint path to this value.
        AppState.baseUrl = getString(R.string.base_url);
        try {
            // Sent as VERSION in every online login body; if the lookup fails, AppState keeps
            // whatever value it held before.
            AppState.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestQueue = AppUtils.getRequestQueue(this);
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Logging you in...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        databaseHelper = new SupplyDatabase(LoginActivity.this);

        // Checked on every create; the update info is handed to LoginStatusListener together with
        // this activity.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new LoginStatusListener(this));

        usernameField = findViewById(R.id.usernameED);
        passwordField = findViewById(R.id.passwordED);
        loginButton = findViewById(R.id.btn_login);
        infoImage = findViewById(R.id.info);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        String financialYear;

        // The financial year runs from April to March.
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. In February (mMonth 1, 2 < 4) the label for
        // year Y is "(Y-1)-Y"; in April (mMonth 3, 4 is not < 4) it is "Y-(Y+1)".
        int mMonth = calendar.get(Calendar.MONTH);
        if ((mMonth + 1) < 4)
            financialYear = (year - 1) + "-" + year;
        else
            financialYear = year + "-" + (year + 1);

        // Preferences, editor and financial year are kept in AppUtils static fields; checkLogin
        // reads financialYear from there for the FINANCIAL_YEAR parameter.
        AppUtils.preferences = getSharedPreferences("SCHOOLS_JVK", Activity.MODE_PRIVATE);
        AppUtils.editor = AppUtils.preferences.edit();
        AppUtils.financialYear = financialYear;
        AppUtils.editor.apply();
        // The info icon opens a help dialog that can only be closed with its OK button.
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
                        LoginActivity.this);
                dialogBuilder.setTitle("Jagananna Vidya Kanuka");
                dialogBuilder.setMessage("If the progress dialogue doesn't dismiss after 2-3 minutes,"
                        + " then clear the app data from settings. If you have closed the app without logging out,"
                        + " then wait for 15 minutes and then try logging in.");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                dialogBuilder.show();
            }
        });
        // Permissions are checked in the order storage, camera, location, and only the first
        // missing one is requested here, with codes 201, 202 and 203; onRequestPermissionsResult
        // asks for the rest once each answer comes back.
        if (ContextCompat.checkSelfPermission(
                this.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    this.getApplicationContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                        }
                    }, 1000);
                } else {
                    // The rationale result is not used, so the request is made either way.
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION}, 203);
                }
            } else {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                        Manifest.permission.CAMERA}, 202);
            }
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLogin(view);
            }
        });

    }

    /**
     * Validates both fields, then logs in online when a network is active and offline otherwise.
     * The username is written to UserSession and AppState before validation, so even a rejected
     * attempt replaces the stored session name.
     */
    public void checkLogin(View arg0) {
        username = usernameField.getText().toString();
        password = passwordField.getText().toString();

        UserSession.userName=username;
        AppState.userName = username;

        boolean valid = true;

        // Each empty field gets its own error and clears valid, which blocks all network and
        // database work below.
        if (username.length() <= 0) {
            valid = false;
            usernameField.setError("Please enter username");
        } else {
            usernameField.setError(null);
        }

        if (password.length() <= 0) {
            valid = false;
            passwordField.setError("Please enter password");
        } else {
            passwordField.setError(null);
        }
        if (password.length() <= 0 && username.length() <= 0) {
            valid = false;
            usernameField.setError("Please enter username");
            passwordField.setError("Please enter password");
        }
        if (valid) {
            boolean isConnected;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            // A missing connectivity service, or no active network, counts as offline.
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if(isConnected){
                // Shown before the request is queued so the user cannot start a second login while
                // this one is pending.
                progressDialog.show();
                StringBuilder stringBuilder;
                final String url = AppState.baseUrl + "UserValidate/UserValidate";
                String passwordforchecksum = passwordField.getText().toString();
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-512");
                    byte[] messageDigest = md.digest(passwordforchecksum.getBytes());
                    stringBuilder = new StringBuilder();
                    for (int i = 0; i < messageDigest.length; i++) {
                        // Adding 0x100 forces three hex digits and substring(1) drops the leading
                        // 1, so each byte becomes exactly two lowercase digits: byte 0x0A gives
                        // 0x10A, "10a", then "0a". The 64-byte SHA-512 digest yields 128
                        // characters.
                        stringBuilder.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
                    }
                } catch (NoSuchAlgorithmException e) {
                    stringBuilder = null;
                    e.printStackTrace();
                }

                // Kept in AppState and sent as PASSWORD; the raw password never goes into the
                // request body.
                AppState.encryptedPassword = stringBuilder.toString();

                JSONObject postData = null;

                JSONArray items = new JSONArray();
                Map<String, String> item = new HashMap<>();

                // Request body keys are USER_NAME, PASSWORD (the digest), MODULE fixed to LOGIN,
                // VERSION and FINANCIAL_YEAR.
                Map<String, String> params = new HashMap();
                params.put("USER_NAME", username);
                params.put("PASSWORD", AppState.encryptedPassword);
                params.put("MODULE", "LOGIN");
                params.put("VERSION",  AppState.appVersion);
                params.put("FINANCIAL_YEAR",  AppUtils.financialYear);

                item.put("Item_Name", "Bag");
                item.put("Item_Size", "Small");
                item.put("Image", "Smaaaaasall");


                items.put(item);

                postData = new JSONObject(params);
                // Ties the request to this activity; success goes to LoginResponseListener and
                // failure to LoginErrorListener.
                final LoginRequest jsonObjReq = new LoginRequest(LoginActivity.this, Request.Method.POST,
                        url, postData, new LoginResponseListener(LoginActivity.this),
                        new LoginErrorListener(LoginActivity.this));

                // Adding request to the queue
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                // The retry policy allows one retry: the first attempt waits 180 s, and Volley
                // adds timeout times multiplier, so the retry waits 360 s.
                requestQueue.add(jsonObjReq);

            }else {
                // Stays empty when no USER_DETAILS row matches, and then UserSession.userType
                // keeps whatever value it held before.
                ArrayList<String> arrayList = new ArrayList<>();
                // Opens the SQLCipher database with its passphrase through the DatabaseHelper
                // singleton and stores it on databaseHelper for the query below.
                databaseHelper.database = DatabaseHelper.getInstance(databaseHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
                try {
                    databaseHelper.cursor = databaseHelper.database.query("USER_DETAILS", new String[]{"UserType", "SupplierName"},
                            "UserName= ?", new String[]{UserSession.userName}, null, null, null);
                    if (databaseHelper.cursor.moveToFirst()) {
                        do {
                            // Each row replaces the list, so if several rows share the user name,
                            // the last row's type and supplier name win.
                            arrayList = new ArrayList<>();
                            arrayList.add(databaseHelper.cursor.getString(0));
                            arrayList.add(databaseHelper.cursor.getString(1));
                        } while (databaseHelper.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (databaseHelper.cursor != null) {
                        databaseHelper.cursor.close();
                    }
                }
                if (arrayList.size() > 0){
                    AppState.userType = arrayList.get(0);
                    UserSession.userType = arrayList.get(0);
                    UserSession.supplierName = arrayList.get(1);

                }
                // For these three roles an offline login also needs this user's vehicle and item
                // rows already cached on the device.
                if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("Head Master") || UserSession.userType.equalsIgnoreCase("APC"))){
                    String vehicleCount = "", itemCount = "";
                    databaseHelper.database = DatabaseHelper.getInstance(databaseHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
                    try {
                        // COUNT(*) is read as a string with simpleQueryForString; the inner
                        // finally closes the statement even if binding or the query throws.
                        SQLiteStatement statement = databaseHelper.database.compileStatement("SELECT COUNT(*) FROM Vehicle_DETAILS where UserName=?");
                        try {
                            statement.bindString(1, UserSession.userName);
                            vehicleCount = statement.simpleQueryForString();
                        } finally {
                            statement.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (databaseHelper.cursor != null) {
                            databaseHelper.cursor.close();
                        }
                    }
                    databaseHelper.database = DatabaseHelper.getInstance(databaseHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
                    try {
                        SQLiteStatement statement = databaseHelper.database.compileStatement("SELECT COUNT(*) FROM ITEM_DETAILS WHERE UserName=?");
                        try {
                            statement.bindString(1, UserSession.userName);
                            itemCount = statement.simpleQueryForString();
                        } finally {
                            statement.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (databaseHelper.cursor != null) {
                            databaseHelper.cursor.close();
                        }
                    }

                    // Both counts must be positive: for example vehicleCount "3" with itemCount
                    // "0" skips the credential check and shows the internet message instead.
                    if (Integer.parseInt(vehicleCount) > 0 && Integer.parseInt(itemCount) > 0) {
                        if (countStoredCredentials(username, hashPassword(password)) > 0) {
                            Intent n = new Intent(LoginActivity.this, NewDashboardActivity.class);
                            // CLEAR_TOP removes any activities above an existing dashboard
                            // instance in the task when it is brought forward.
                            n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(n);
                        } else {
                            showErrorDialog("Wrong Credentials");
                        }
                    } else {
                        showErrorDialog("Please connect to internet");
                    }
                }else if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Supplier-Others") || UserSession.userType.equalsIgnoreCase("Supplier-Cloth") || UserSession.userType.equalsIgnoreCase("Supplier-Dictionary"))){
                    String encryptedPassword = hashPassword(password);
                    int dictionaryCount = countStoredCredentials(username, encryptedPassword);
                    if (dictionaryCount>0){
                        Intent n = new Intent(LoginActivity.this, NewDashboardActivity.class);
                        n.putExtra("username", username);
                        startActivity(n);
                    }else {
                        showErrorDialog("Wrong Credentials");
                    }
                }else {
                    // Reached offline when no role was found or the role is not one of the six
                    // listed above.
                    showErrorDialog("Please connect to internet");
                }
            }
        }
    }

    /**
     * Uses the same SHA-512 lowercase-hex encoding as the online path, so offline digests have the
     * format sent as PASSWORD. The password bytes come from the platform default charset, and the
     * method returns null if SHA-512 is unavailable.
     */
    private String hashPassword(String plainPassword) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] messageDigest = md.digest(plainPassword.getBytes());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                builder.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns how many USER_DETAILS rows match both the name and the digest, or 0 when the query
     * throws.
     */
    private int countStoredCredentials(String user, String encryptedPassword) {
        int count = 0;
        databaseHelper.database = DatabaseHelper.getInstance(databaseHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
        try {
            databaseHelper.cursor = databaseHelper.database.query("USER_DETAILS", new String[]{"count(*)"},
                    "UserName= ? and EncryptedPassword=?", new String[]{user, encryptedPassword}, null, null,
                    null);
            if (databaseHelper.cursor.moveToFirst()) {
                do {
                    // count(*) produces a single row, so the loop body runs once and its value is
                    // the result.
                    count = Integer.parseInt(databaseHelper.cursor.getString(0));
                } while (databaseHelper.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseHelper.cursor != null) {
                databaseHelper.cursor.close();
            }
        }
        return count;
    }

    /**
     * Starts Play's immediate update flow for the given info; its outcome reaches onActivityResult
     * under IMMEDIATE_APP_UPDATE_REQ_CODE. If the flow cannot be launched, the error is shown as a
     * toast and nothing else happens.
     */
    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Handles only the update flow's result. A user cancel just shows a toast, while any other
     * non-OK code shows a toast and fetches update info again for LoginStatusListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            if (resultCode != RESULT_OK) {
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(),"Update canceled by user! Result Code: " + resultCode,Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(),"Update Failed! Result Code: " + resultCode,Toast.LENGTH_LONG).show();
                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                    appUpdateInfoTask.addOnSuccessListener(new LoginStatusListener(this));
                }
            }else{
                Toast.makeText(getApplicationContext(),"Update success! Result Code: " + resultCode,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Continues the permission chain begun in onCreate: each granted answer requests the next
     * missing permission, and a denial or an empty result (a cancelled request) opens the exit
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            // Storage answer: if camera is already granted, only location is requested when it is
            // missing; otherwise camera is requested next.
            case 201:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, yay!
                    if (ContextCompat.checkSelfPermission(
                            this.getApplicationContext(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(
                                this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION}, 203);
                        }
                        break;
                    } else {
                        shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                                Manifest.permission.CAMERA}, 202);
                    }

                } else
                    showExitDialog(getString(R.string.forbidden_external_storage));

                break;
            // Camera answer: on a grant, location is requested only if it is still missing.
            case 202:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION}, 203);
                    }
                } else {
                    showExitDialog(getString(R.string.forbidden_camera));
                }
                break;
            // Location answer: the last link in the chain, so a grant needs no further request.
            case 203:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    showExitDialog(getString(R.string.forbidden_location));
                }
                break;

            default:
                break;
        }
    }
    /**
     * Runs on every resume, including when the user returns from the update flow, and this time
     * hands the update info to LoginResolutionListener.
     */
    @Override
    public void onResume() {
        super.onResume();
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new LoginResolutionListener(this));
    }
    /**
     * The dialog cannot be cancelled, so OK is the only way out, and the user stays on the login
     * screen afterwards.
     */
    public final void showErrorDialog(String errorMsg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(this.getResources().getString(R.string.app_name))
                .setMessage(errorMsg)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * OK finishes every activity in the task and then ends the process with System.exit(0), so the
     * user cannot go on after refusing a permission.
     */
    public final void showExitDialog(String errorMsg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(this.getResources().getString(R.string.app_name))
                .setMessage(errorMsg)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishAffinity();
                        System.exit(0);
                    }
                })
                .show();
    }
}
