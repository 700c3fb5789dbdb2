/*
 * Lets a user pick an item type and then asks the server for rejected loads of that type. onCreate
 * decides which item cards are visible from the role in UserSession.userType; supplier roles look
 * up their item id in the local encrypted DASHBOARD_DETAILS table. Each card's click listener
 * writes the item's code and name into the static UserSession fields and then calls
 * loadRejectedLoads. That method checks connectivity, builds a JSON POST and queues it through
 * SessionManager with response and error listeners that hold this activity. onCreate must have run
 * first, because the request path uses progressDialog.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.model.SessionManager;
import app.model.VehicleDetail;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.database.UserSession;
import app.config.AppState;
import app.config.ItemDetailsErrorListener;
import app.config.ItemDetailsJsonRequest;
import app.config.ItemDetailsResponseListener;
import app.util.AppUtils;

import com.tcs.jvk.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one card per item type; which cards are visible depends on UserSession.userType. Tapping a
 * card records the item in UserSession and posts the rejected-loads request.
 */
public class ItemDetailsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public ArrayList<VehicleDetail> items;
    /**
     * Created in onCreate; loadRejectedLoads shows it and dismisses it itself only on the offline
     * and JSONException paths.
     */
    public ProgressDialog progressDialog;
    public SupplyDatabase dbHelper;

    public ImageView logoHome;


    public CardView bagsCard, shoesCard, beltsCard, booksCard, uniformsCard;
    public boolean loading;

    public ItemDetailsActivity() {
        items = new ArrayList<>();
    }

    /**
     * Static but bound to one activity instance. It reads its progress dialog and its system
     * services, and passes it to the request and both listeners. It returns as soon as the request
     * is queued or rejected, so any result arrives later through the listeners.
     */
    public static void loadRejectedLoads(ItemDetailsActivity itemDetailsActivity) {

        itemDetailsActivity.progressDialog.setMessage("please wait...");
        itemDetailsActivity.progressDialog.show();

        ConnectivityManager connMgr = (ConnectivityManager) itemDetailsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so a missing manager is treated the same as having no
        // active network.
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;


        // A network that is still connecting counts as connected, so the request may be queued
        // before the link is actually up.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // The dialog is dismissed before the alert and the method returns, so no request is queued
        // while offline and the spinner does not stay up.
        if (!isConnected) {
            itemDetailsActivity.progressDialog.dismiss();
            itemDetailsActivity.showAlert("Please turn on Internet again");
            return;
        }

        // The endpoint is the path appended directly to AppState.baseUrl, so that value must
        // supply any trailing slash.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(app.config.AppState.baseUrl);
        stringBuilder.append("RejectedLoad/RejectedLoadDetails");
        String connectionString = stringBuilder.toString();

        itemDetailsActivity.progressDialog.show();
        JSONObject requestBody = new JSONObject();
        try {

            // Only these five keys are sent. The item code that the card listener put in
            // UserSession.selectedItemCode is not part of the body.
            requestBody.put("USER_NAME", UserSession.userName);
            requestBody.put("MODULE", "GET REJECTED LOADS");
            requestBody.put("VERSION", app.config.AppState.appVersion);
            requestBody.put("SESSION_ID", app.config.AppState.sessionId);
            requestBody.put("FINANCIAL_YEAR", AppUtils.financialYear);


            // The body goes in as a JSON string, and the activity is passed to the request and to
            // each listener so they can reach this screen.
            Request<?> jsonObjectRequest = new ItemDetailsJsonRequest(itemDetailsActivity,
                    Request.Method.POST,
                    connectionString,
                    new ItemDetailsResponseListener(itemDetailsActivity),
                    new ItemDetailsErrorListener(itemDetailsActivity),
                    requestBody.toString());


            // Each attempt may take up to 180000 ms (three minutes), with one retry and a backoff
            // multiplier of 1. The retry therefore gets the same timeout, so a dead server can
            // take about six minutes to reach the error listener.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1));

            // Volley sends the request on its own threads through the shared SessionManager
            // instance, so the method returns at once with the dialog still showing.
            SessionManager.getInstance(itemDetailsActivity).repository.add(jsonObjectRequest);

        } catch (JSONException e) {
            // Dismissing here keeps the non-cancelable dialog from blocking the screen when the
            // body could not be built.
            itemDetailsActivity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        // Because the dialog cannot be cancelled by Back or by an outside touch, the user cannot
        // start another request while one is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        dbHelper = new SupplyDatabase(this);

        logoHome = findViewById(R.id.logo_home);
        logoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemDetailsActivity.this, DashboardActivity.class);
                // With CLEAR_TOP, an existing DashboardActivity in the task has every activity
                // above it finished, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        shoesCard = findViewById(R.id.shoesCv);
        bagsCard = findViewById(R.id.bagsCv);
        beltsCard = findViewById(R.id.beltsCv);
        uniformsCard = findViewById(R.id.uniformsCv);
        booksCard = findViewById(R.id.booksCv);

        // Roles are matched ignoring case. A null or unknown userType falls through to the last
        // branch, which shows all five cards.
        if (UserSession.userType != null && UserSession.userType.equalsIgnoreCase("District Education Officer")) {
            uniformsCard.setVisibility(View.VISIBLE);
            bagsCard.setVisibility(View.VISIBLE);
            beltsCard.setVisibility(View.GONE);
            shoesCard.setVisibility(View.VISIBLE);
            booksCard.setVisibility(View.GONE);
        } else if (UserSession.userType != null && UserSession.userType.equalsIgnoreCase("Head Master")) {
            uniformsCard.setVisibility(View.GONE);
            bagsCard.setVisibility(View.VISIBLE);
            beltsCard.setVisibility(View.VISIBLE);
            shoesCard.setVisibility(View.VISIBLE);
            booksCard.setVisibility(View.VISIBLE);
        } else if (UserSession.userType != null && (UserSession.userType.equalsIgnoreCase("Supplier-Others") || UserSession.userType.equalsIgnoreCase("Supplier-Cloth"))) {
            ArrayList<String> dashboardDetails = new ArrayList<>();
            // The database is opened through the shared DatabaseHelper and also stored in
            // dbHelper.database. The query result is kept in dbHelper.cursor, so the finally block
            // can close it.
            SQLiteDatabase database = dbHelper.database = DatabaseHelper.getInstance(dbHelper.context).getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            try {
                // The user name is bound as a selection argument, and only the ItemID and ItemName
                // columns are read.
                if ((dbHelper.cursor = database.query("DASHBOARD_DETAILS", new String[]{"ItemID", "ItemName"},
                        "UserName= ?", new String[]{UserSession.userName}, null, null, null)).moveToFirst()) {
                    do {
                        // only the last row's item id and name are kept
                        dashboardDetails = new ArrayList<>();
                        dashboardDetails.add(dbHelper.cursor.getString(0));
                        dashboardDetails.add(dbHelper.cursor.getString(1));
                    } while (dbHelper.cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is read back from the field because it is assigned inside the if
                // condition. It is closed even when the query or a read throws.
                Cursor cursor = dbHelper.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The list stays empty when no row matches or the query fails. In that case no card is
            // switched on here, and every card keeps the visibility set in the layout.
            if (!dashboardDetails.isEmpty()) {
                // The codes match the ones the click listeners write. For example, an ItemID of
                // "04" makes only the shoes card visible, and codes outside 01 to 05 change
                // nothing.
                if (dashboardDetails.get(0).equalsIgnoreCase("01")) {
                    bagsCard.setVisibility(View.VISIBLE);
                } else if (dashboardDetails.get(0).equalsIgnoreCase("02")) {
                    beltsCard.setVisibility(View.VISIBLE);
                } else if (dashboardDetails.get(0).equalsIgnoreCase("03")) {
                    booksCard.setVisibility(View.VISIBLE);
                } else if (dashboardDetails.get(0).equalsIgnoreCase("04")) {
                    shoesCard.setVisibility(View.VISIBLE);
                } else if (dashboardDetails.get(0).equalsIgnoreCase("05")) {
                    uniformsCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            uniformsCard.setVisibility(View.VISIBLE);
            bagsCard.setVisibility(View.VISIBLE);
            beltsCard.setVisibility(View.VISIBLE);
            shoesCard.setVisibility(View.VISIBLE);
            booksCard.setVisibility(View.VISIBLE);
        }

        // Each card stores its code and display name before the request is posted. This keeps
        // UserSession in step with the item the user tapped.
        shoesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.selectedItemCode = "04";
                UserSession.selectedItemName = "Shoes";
                loadRejectedLoads(ItemDetailsActivity.this);
            }
        });

        bagsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.selectedItemCode = "01";
                UserSession.selectedItemName = "Bags";
                loadRejectedLoads(ItemDetailsActivity.this);
            }
        });

        beltsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.selectedItemCode = "02";
                UserSession.selectedItemName = "Belts";
                loadRejectedLoads(ItemDetailsActivity.this);
            }
        });

        uniformsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.selectedItemCode = "05";
                UserSession.selectedItemName = "Uniforms";
                loadRejectedLoads(ItemDetailsActivity.this);
            }
        });

        booksCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.selectedItemCode = "03";
                UserSession.selectedItemName = "Books";
                loadRejectedLoads(ItemDetailsActivity.this);
            }
        });

    }

    /**
     * The alert is non-cancelable, uses the app name as its title and has a single Ok button that
     * only closes it.
     */
    public final void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
