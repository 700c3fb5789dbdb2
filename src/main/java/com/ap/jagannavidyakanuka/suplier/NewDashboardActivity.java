/*
 * Shows a logged-in supplier's quantity summary per item and handles logout. onCreate reads this
 * user's DASHBOARD_DETAILS rows from the SQLCipher database and turns each row into a
 * ComponentQuantity. It hands the list to a DashboardAdapter2 that fills the RecyclerView, with
 * this activity registered as its click listener. The back button and the first menu item both ask
 * for confirmation. After that they either post a LOGOUT request through the shared Volley queue
 * or, with no network, return straight to LoginActivity. The static isOnline and logout helpers
 * take the activity as a parameter and need onCreate to have created progressDialog first.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DashboardAdapter2;
import app.model.ComponentQuantity;
import app.model.SessionManager;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.config.AppState;
import app.config.DashboardErrorListener;
import app.config.DashboardJsonRequest2;
import app.config.LogoutResponseListener;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboardActivity extends AppCompatActivity implements DashboardAdapter2.OnItemClickListener{

    public static final int DEFAULT_VALUE = 0;
    public TextView supplierName;
    /**
     * Created in onCreate with the "Logging out..." text and not cancelable, so it stays up until
     * code dismisses it; the static logout helper reaches it through the activity it is given.
     */
    public ProgressDialog progressDialog;
    public DashboardAdapter2 itemAdapter;
    public SupplyDatabase dbHelper;
    /**
     * Filled once in onCreate from rows; this same list instance is passed to the adapter.
     */
    public ArrayList<ComponentQuantity> items = new ArrayList<>();
    public ArrayList<ArrayList<String>> rows = new ArrayList<>();

    /**
     * Returns false when there is no ConnectivityManager or no active network; a network that is
     * still connecting counts as online.
     */
    public static boolean isOnline(NewDashboardActivity accountLogin) {
        ConnectivityManager cm = (ConnectivityManager) accountLogin.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Shows the progress dialog, builds the JSON body and queues the POST; the outcome is left to
     * LogoutResponseListener and DashboardErrorListener, which both receive this activity. Only
     * the JSON-building failure path below dismisses the dialog here.
     */
    public static void logout(NewDashboardActivity accountLogin) {
        String url = AppState.baseUrl + "UserValidate/UserValidate";
        accountLogin.progressDialog.show();
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("USER_NAME", UserSession.userName);
            // Logout sends an empty PASSWORD; the user is identified by USER_NAME and SESSION_ID
            // instead.
            jsonobject.put("PASSWORD", "");
            jsonobject.put("MODULE", "LOGOUT");
            jsonobject.put("VERSION", AppState.appVersion);
            jsonobject.put("SESSION_ID", AppState.sessionId);
            jsonobject.put("FINANCIAL_YEAR", AppUtils.financialYear);
            final String requestBody = jsonobject.toString();
            DashboardJsonRequest2 dashboardJsonRequest = new DashboardJsonRequest2(accountLogin, Request.Method.POST, url, new LogoutResponseListener(accountLogin), new DashboardErrorListener(accountLogin), requestBody);
            // 180000 ms (three minutes) timeout with one retry; with a 1.0 multiplier Volley grows
            // the timeout by its own length on retry, so the second attempt waits 360000 ms.
            dashboardJsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    180000,
                    1,
                    1.0f
            ));
            SessionManager.getInstance(accountLogin).repository.add(dashboardJsonRequest);
        } catch (JSONException e) {
            // Dismissing a dialog whose activity is finishing can throw, so the finishing state is
            // checked first.
            if (accountLogin.progressDialog != null && accountLogin.progressDialog.isShowing() && !accountLogin.isFinishing()) {
                accountLogin.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewDashboardActivity.this);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Vidya Kanuka");
        alertDialog.setMessage("Do you want to logout?");
        // Not cancelable, so the user must pick CANCEL or OK.
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL",
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    // Online, the server is told about the logout; offline, no request is made and
                    // the user is sent to the login screen directly.
                    if (isOnline(NewDashboardActivity.this)) {
                        NewDashboardActivity.logout(NewDashboardActivity.this);
                    } else {
                        Intent intent = new Intent(NewDashboardActivity.this, LoginActivity.class);
                        // CLEAR_TOP finishes any activities above an existing LoginActivity in the
                        // task instead of stacking another copy on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dash);
        // Must exist before logout can run, because logout calls show() on it without a null
        // check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging out...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Toolbar toolbar=(Toolbar) findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        supplierName = findViewById(R.id.supplierName);
        // The supplier label is filled only for the two supplier types; any other type, or a null
        // type, leaves the layout's text.
        if(UserSession.userType!=null){
            if(UserSession.userType.equalsIgnoreCase("Supplier-Others")||UserSession.userType.equalsIgnoreCase("Supplier-Cloth")) {
                supplierName.setText(new StringBuilder().append("Supplier :").append(UserSession.supplierName).toString());
            }
    }
        dbHelper=new SupplyDatabase(this);
        // Load this user's dashboard rows from the local database
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        // Stores the opened database on dbHelper as well as in the local variable; the rows are
        // filtered by AppState.userName.
        SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DATABASE_PASSPHRASE");
        try {
            dbHelper.cursor = database.query("DASHBOARD_DETAILS",
                    new String[]{"ItemName", "ItemID", "IndentedQty", "BalanceQty", "InTransitQty",
                            "DeliveredQty"}, "UserName= ?", new String[]{AppState.userName}, null, null, null);
            // Column indexes 0 to 5 follow the projection order above: ItemName, ItemID,
            // IndentedQty, BalanceQty, InTransitQty, DeliveredQty.
            if (dbHelper.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    row.add(dbHelper.cursor.getString(0));
                    row.add(dbHelper.cursor.getString(1));
                    row.add(dbHelper.cursor.getString(2));
                    row.add(dbHelper.cursor.getString(3));
                    row.add(dbHelper.cursor.getString(4));
                    row.add(dbHelper.cursor.getString(5));
                    list.add(row);
                } while (dbHelper.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including the error path.
            if (dbHelper.cursor != null) {
                dbHelper.cursor.close();
            }
        }
        rows = list;
        for(int i=0;i<rows.size();i++){
            // Passes the six columns in projection order; for example a row ("Bag", "01", "100",
            // "40", "10", "50") becomes one ComponentQuantity in that order.
            ComponentQuantity item=new ComponentQuantity(rows.get(i).get(0),rows.get(i).get(1),rows.get(i).get(2),rows.get(i).get(3),rows.get(i).get(4),rows.get(i).get(5));
            items.add(item);
        }
        RecyclerView quantitiesView = (RecyclerView) findViewById(R.id.all_preview_quantities);
        quantitiesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no matching rows the adapter gets an empty list and the RecyclerView shows nothing.
        itemAdapter = new DashboardAdapter2(this, items);
        itemAdapter.listener = this;
        quantitiesView.setAdapter(itemAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The same confirmation and online/offline logout flow as onBackPressed, titled with
            // the app name resource.
            case R.id.item1:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewDashboardActivity.this);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("Do you want to logout?");
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (isOnline(NewDashboardActivity.this)) {
                                NewDashboardActivity.logout(NewDashboardActivity.this);
                            } else {
                                Intent intent = new Intent(NewDashboardActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                alertDialog.show();
                return true;
            case R.id.item2:
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            // Opens the financial-year change screen.
            case R.id.item3:
                Intent intent_ = new Intent(this, ChangeFYActivity.class);
                intent_.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
