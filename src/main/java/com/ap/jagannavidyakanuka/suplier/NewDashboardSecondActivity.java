/*
 * Shows the detail view for one item chosen on a dashboard. The launching intent supplies the item
 * name, id and four total quantities, which are displayed as given, and the item id picks the icon
 * and background drawables. When a network is available, onCreate then posts a GET SUPPLIER DATA
 * request for that item to the shared Volley queue. NewDashboardSecondResponseListener and
 * NewDashboardSecondErrorListener receive this activity to handle the result; offline, the screen
 * only shows a message. The options menu offers logout after confirmation, reusing the same
 * progress dialog, and a jump to DashboardActivity.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapter.DashboardAdapter;
import app.model.OrderRecord;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.config.NewDashboardErrorListener;
import app.config.NewDashboardJsonRequest;
import app.config.NewDashboardLogoutResponseListener;
import app.config.NewDashboardSecondErrorListener;
import app.config.NewDashboardSecondJsonRequest;
import app.config.NewDashboardSecondResponseListener;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboardSecondActivity extends AppCompatActivity implements DashboardAdapter.DashboardClickListener {

    public static final int DEFAULT_VALUE = 0;
    public TextView supplierNameView,itemNameView,totalIndentedQty,totalBalanceQty,totalTransitQty,totalDeliveredQty;
    public LinearLayout parentLayout,secondaryParentLayout;
    public DashboardAdapter itemAdapter;
    /**
     * One "Please wait..." dialog covers both the data request from onCreate and the logout
     * request from the menu.
     */
    public ProgressDialog progressDialog;
    /**
     * Read from the intent extras "itemId" and "item"; itemId is sent as ITEM_ID and chooses the
     * artwork.
     */
    public String itemId,itemName;
    /**
     * Not filled anywhere in this class; the response listener receives the activity and can reach
     * it.
     */
    public ArrayList<OrderRecord> items = new ArrayList<>();
    public ImageView itemIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dash_second);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Toolbar toolbar=(Toolbar) findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        supplierNameView=findViewById(R.id.supplierNameS);
        itemNameView=findViewById(R.id.itemNameseconddash);
        itemIcon=findViewById(R.id.itemIconseconddash);
        totalIndentedQty=findViewById(R.id.totalindentedQty);
        totalBalanceQty=findViewById(R.id.totalbalanceQty);
        totalTransitQty=findViewById(R.id.totaltransitQty);
        totalDeliveredQty=findViewById(R.id.totaldeliveredQty);
        parentLayout=findViewById(R.id.parentLo);
        secondaryParentLayout=findViewById(R.id.parentLo1);
        // The intent must carry "itemId", because it is compared with equalsIgnoreCase below and a
        // missing extra comes back as null.
        itemName=getIntent().getStringExtra("item");
        itemId=getIntent().getStringExtra("itemId");
        itemNameView.setText(itemName);
        // The totals arrive as strings and are shown without parsing or formatting.
        totalIndentedQty.setText(getIntent().getStringExtra("indented"));
        totalBalanceQty.setText(getIntent().getStringExtra("balance"));
        totalDeliveredQty.setText(getIntent().getStringExtra("delivered"));
        totalTransitQty.setText(getIntent().getStringExtra("transit"));
        if(UserSession.userType!=null){
            // Unlike the first dashboard, Supplier-Dictionary users also get the supplier label
            // here.
            if(UserSession.userType.equalsIgnoreCase("Supplier-Others")||UserSession.userType.equalsIgnoreCase("Supplier-Cloth")||UserSession.userType.equalsIgnoreCase("Supplier-Dictionary")) {
                supplierNameView.setText(new StringBuilder().append("Supplier :").append(UserSession.supplierName).toString());
            }
        }
        // Ids are matched as strings, so "01" matches but "1" does not. Ids 03 and 06 share the
        // book artwork, and an unlisted id keeps the layout's default drawables.
        if(itemId.equalsIgnoreCase("01")){
            itemIcon.setBackground(getDrawable(R.drawable.bag_new));
            parentLayout.setBackground(getDrawable(R.drawable.bag_bg));
            secondaryParentLayout.setBackground(getDrawable(R.drawable.bag_bg));
        }else if(itemId.equalsIgnoreCase("03")||itemId.equalsIgnoreCase("06")){
            itemIcon.setBackground(getDrawable(R.drawable.books_new));
            parentLayout.setBackground(getDrawable(R.drawable.book_bg));
            secondaryParentLayout.setBackground(getDrawable(R.drawable.book_bg));
        }else if(itemId.equalsIgnoreCase("04")){
            itemIcon.setBackground(getDrawable(R.drawable.shoes_new));
            parentLayout.setBackground(getDrawable(R.drawable.shoe_bg));
            secondaryParentLayout.setBackground(getDrawable(R.drawable.shoe_bg));
        }else if(itemId.equalsIgnoreCase("02")){
            itemIcon.setBackground(getDrawable(R.drawable.belt_new));
            parentLayout.setBackground(getDrawable(R.drawable.belt_bg));
            secondaryParentLayout.setBackground(getDrawable(R.drawable.belt_bg));
        }else if(itemId.equalsIgnoreCase("05")){
            itemIcon.setBackground(getDrawable(R.drawable.uniform_new));
            parentLayout.setBackground(getDrawable(R.drawable.uniform_bg));
            secondaryParentLayout.setBackground(getDrawable(R.drawable.uniform_bg));
        }

        // The progress dialog is shown only when a request is actually queued; offline, the user
        // just sees the message and no data is requested.
        if (isOnline()) {
            String url = AppState.baseUrl + "UserValidate/UserValidate";
            progressDialog.show();
            try {
                JSONObject jsonobject=new JSONObject();
                jsonobject.put("USER_NAME", AppState.userName);
                jsonobject.put("SESSION_ID", AppState.sessionId);
                jsonobject.put("MODULE", "GET SUPPLIER DATA");
                jsonobject.put("ITEM_ID", itemId);
                jsonobject.put("VERSION", AppState.appVersion);
                // This data request sends AppState.encryptedPassword and AppState.userName, while
                // the logout request below sends an empty password and UserSession.userName.
                jsonobject.put("PASSWORD", AppState.encryptedPassword);
                jsonobject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                final String requestBody = jsonobject.toString();
                NewDashboardJsonRequest dashboardJsonRequest=new NewDashboardJsonRequest(NewDashboardSecondActivity.this, Request.Method.POST, url, new NewDashboardSecondResponseListener(NewDashboardSecondActivity.this),new NewDashboardSecondErrorListener(NewDashboardSecondActivity.this), requestBody);
                // Three-minute timeout and one retry; Volley's 1.0 multiplier doubles the timeout
                // to 360000 ms for the retry.
                dashboardJsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        180000,
                        1,
                        1.0f
                ));
                SessionManager.getInstance(NewDashboardSecondActivity.this).repository.add(dashboardJsonRequest);
            } catch (JSONException e) {
                // Dismisses only if the dialog is still up and the activity is alive, to avoid
                // touching a window that is going away.
                if(progressDialog!=null&&progressDialog.isShowing()&&!isFinishing()){
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            showMessageDialog("Switch on Internet");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item1:
                // Fully qualified because the imported AlertDialog is the framework class used by
                // showMessageDialog, while this menu dialog uses the AndroidX one.
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(NewDashboardSecondActivity.this);
                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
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
                            // Online, a LOGOUT request is posted with its own request and listener
                            // classes; offline, the user goes straight to the login screen without
                            // contacting the server.
                            if (isOnline()) {
                                String url = AppState.baseUrl + "UserValidate/UserValidate";
                                progressDialog.show();
                                try {
                                    JSONObject jsonobject = new JSONObject();
                                    jsonobject.put("USER_NAME", UserSession.userName);
                                    jsonobject.put("PASSWORD", "");
                                    jsonobject.put("MODULE", "LOGOUT");
                                    jsonobject.put("VERSION", AppState.appVersion);
                                    jsonobject.put("SESSION_ID", AppState.sessionId);
                                    jsonobject.put("FINANCIAL_YEAR", AppUtils.financialYear);
                                    final String requestBody = jsonobject.toString();
                                    NewDashboardSecondJsonRequest logoutRequest = new NewDashboardSecondJsonRequest(NewDashboardSecondActivity.this, Request.Method.POST, url, new NewDashboardLogoutResponseListener(NewDashboardSecondActivity.this), new NewDashboardErrorListener(NewDashboardSecondActivity.this), requestBody);
                                    logoutRequest.setRetryPolicy(new DefaultRetryPolicy(
                                            180000,
                                            1,
                                            1.0f
                                    ));
                                    SessionManager.getInstance(NewDashboardSecondActivity.this).repository.add(logoutRequest);
                                } catch (JSONException e) {
                                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(NewDashboardSecondActivity.this, LoginActivity.class);
                                // CLEAR_TOP finishes activities stacked above an existing
                                // LoginActivity instead of adding a second instance.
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
            // menu_main is the same menu inflated by the first dashboard, so other entries such as
            // item3 fall through here to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows a single-button framework AlertDialog that cannot be dismissed by back or outside
     * taps; OK only closes it and takes no other action.
     */
    public final void showMessageDialog(String msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(msg);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
    }
    /**
     * False when the ConnectivityManager is unavailable or there is no active network; true while
     * still connecting as well as when connected.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo;
        if (cm != null) {
            netInfo = cm.getActiveNetworkInfo();
        } else {
            netInfo = null;
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
