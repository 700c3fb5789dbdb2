/*
 * Shows the role-dependent home screen for a signed-in user, sends each card tap to another
 * screen, and handles logout. onCreate binds the views, shows or hides cards from
 * UserSession.userType and AppState.complexSchool, and attaches the listeners. Several listeners
 * first store a "Flag" string in SessionPreferences, so the shared screen they open
 * (Delivery_Acceptance, ItemDetailsActivity or Component) can tell which flow started it. Logout
 * can start from the toolbar button, the menu, or the back key for district officers. Each asks
 * for confirmation, then either calls performLogout when a network is reported, or goes straight
 * to LoginActivity. performLogout uses progressDialog from onCreate, so it can only run after
 * onCreate.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.config.AppState;
import app.config.DashboardErrorListener2;
import app.config.DashboardJsonRequest;
import app.config.DashboardLogoutResponseListener;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;
import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;
import com.ap.jagannavidyakanuka.activity.Component;
import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;
import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main dashboard. UserSession.userType decides which cards are shown and which screen each
 * card opens. The static session state is read on each tap, not copied at creation.
 */
public class DashboardActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Each card is bound in onCreate and gets its own click listener there. Its visibility depends
     * only on the role branch taken in onCreate; cards a branch does not touch keep their layout
     * default.
     */
    public CardView newLoadEntryCard, savedLoadsCard, rejectedLoadCard, allLoadsCard, transferCard, verifyReceivedCard, distributeCard, noDistributeCard, raiseIndentCard, invoiceCaptureCard, itemFeedbackCard, shoeSizeCard,replacementCard;

    /**
     * Created in onCreate as non-cancelable, so back presses and outside touches cannot close it
     * while a logout request is pending. performLogout shows it, but dismisses it itself only when
     * building the request body fails.
     */
    public ProgressDialog progressDialog;
    public TextView primaryLabel;
    public TextView secondaryLabel;
    public TextView districtText;
    public TextView mandalText;
    public TextView complexSchoolText;
    public LinearLayout meoDataLayout;
    public LinearLayout schoolLayout;
    public ImageView logoutButton;

    /**
     * Card visibility is set once here from the role and the school flag. A later change to
     * UserSession.userType does not redraw the cards, but the click handlers read the role again on
     * each tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        this.progressDialog = new ProgressDialog(DashboardActivity.this);
        // This local alias points to the same dialog as the field, so the settings below apply to
        // the instance that performLogout later shows.
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.setMessage("Logging out...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears
        // in it.
        setSupportActionBar(findViewById(R.id.customToolbar));

        Bundle bundle = getIntent().getExtras();

        savedLoadsCard = this.findViewById(R.id.savedLoadsCv);
        newLoadEntryCard = this.findViewById(R.id.newLoadEnryCv);
        rejectedLoadCard = this.findViewById(R.id.rejectedLoad);
        allLoadsCard = findViewById(R.id.mismatch);
        transferCard = findViewById(R.id.transferMaterialCschools);
        verifyReceivedCard = findViewById(R.id.verify_received_material);
        distributeCard = findViewById(R.id.distributeCV);
        noDistributeCard = findViewById(R.id.notdistributedCV);
        primaryLabel = (TextView) this.findViewById(R.id.label1);
        secondaryLabel = (TextView) this.findViewById(R.id.label2);
        logoutButton = (ImageView) this.findViewById(R.id.logout);
        districtText = (TextView) this.findViewById(R.id.districtTv);
        mandalText = (TextView) this.findViewById(R.id.mandalTv);
        complexSchoolText = (TextView) this.findViewById(R.id.complexSchoolTv);
        newLoadEntryCard = this.findViewById(R.id.newLoadEnryCv);
        meoDataLayout = (LinearLayout) this.findViewById(R.id.meoData);
        schoolLayout = (LinearLayout) this.findViewById(R.id.schoolLo);
        raiseIndentCard = this.findViewById(R.id.raiseIndentCV);
        invoiceCaptureCard = this.findViewById(R.id.invoiceCaptureCV);
        itemFeedbackCard = this.findViewById(R.id.itemFeedbackCV);
        shoeSizeCard = this.findViewById(R.id.shoeSizeCV);
        replacementCard = this.findViewById(R.id.replacement_CV);

        // The toolbar logout button is shown for every role. The confirmation dialog cannot be
        // dismissed by touch, so the user must pick CANCEL or OK.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(DashboardActivity.this)
                        .setCancelable(false)
                        .setTitle(DashboardActivity.this.getResources().getString(R.string.app_name))
                        .setMessage("Do you want to logout?")
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Like the menu and back paths, this path checks connectivity
                                // before sending the logout request.
                                if (isNetworkAvailable(DashboardActivity.this)) {
                                    DashboardActivity.performLogout(DashboardActivity.this);
                                } else {
                                    // Offline logout sends no request to the server.
                                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
                                    // existing LoginActivity in the task, so this dashboard is
                                    // closed if the login screen is below it.
                                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }
                        }).show();
            }

        });

        // When the role is null, no branch runs and every view keeps its layout default. Roles are
        // compared ignoring case, so "head master" selects the same branch as "Head Master".
        if (UserSession.userType != null) {
            // A mandal officer sees delivery wording, the district and mandal names, and the
            // all-loads, transfer and replacement cards. The school row stays hidden.
            if (UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                primaryLabel.setText("Delivery Details");
                secondaryLabel.setText("Saved Delivery Details");
                meoDataLayout.setVisibility(View.VISIBLE);
                districtText.setText(UserSession.districtName);
                mandalText.setText(UserSession.mandalName);
                schoolLayout.setVisibility(View.GONE);
                complexSchoolText.setVisibility(View.GONE);
                allLoadsCard.setVisibility(View.VISIBLE);
                transferCard.setVisibility(View.VISIBLE);
                invoiceCaptureCard.setVisibility(View.GONE);
                itemFeedbackCard.setVisibility(View.GONE);
                shoeSizeCard.setVisibility(View.GONE);
                replacementCard.setVisibility(View.VISIBLE);

            } else if (UserSession.userType.equalsIgnoreCase("Head Master")) {
                // Only a "Y" or "N" flag changes the dashboard for a head master
                if (AppState.complexSchool != null
                        && (AppState.complexSchool.equalsIgnoreCase("Y") || AppState.complexSchool.equalsIgnoreCase("N"))) {
                    // "Y" marks a complex school. It shows the same district and mandal row as a
                    // mandal officer, adds the school name, and opens the all-loads, verify and
                    // transfer cards.
                    if (AppState.complexSchool.equalsIgnoreCase("Y")) {
                        primaryLabel.setText("Delivery Details");
                        secondaryLabel.setText("Saved Delivery Details");
                        meoDataLayout.setVisibility(View.VISIBLE);
                        districtText.setText(UserSession.districtName);
                        mandalText.setText(UserSession.mandalName);
                        schoolLayout.setVisibility(View.VISIBLE);
                        complexSchoolText.setVisibility(View.VISIBLE);
                        complexSchoolText.setText(UserSession.schoolName);

                        allLoadsCard.setVisibility(View.VISIBLE);
                        verifyReceivedCard.setVisibility(View.VISIBLE);
                        transferCard.setVisibility(View.VISIBLE);

                    } else {
                        // "N" hides the load-entry and saved-loads cards, the rejected-load card,
                        // the all-loads card and the transfer card. Only verify-received stays
                        // from this group.
                        newLoadEntryCard.setVisibility(View.GONE);
                        savedLoadsCard.setVisibility(View.GONE);
                        rejectedLoadCard.setVisibility(View.GONE);
                        allLoadsCard.setVisibility(View.GONE);
                        verifyReceivedCard.setVisibility(View.VISIBLE);
                        transferCard.setVisibility(View.GONE);
                    }
                    // These settings apply to both "Y" and "N". Distribution, no-distribution,
                    // indent, shoe-size and replacement are visible for every head master with a
                    // valid flag.
                    distributeCard.setVisibility(View.VISIBLE);
                    noDistributeCard.setVisibility(View.VISIBLE);
                    raiseIndentCard.setVisibility(View.VISIBLE);
                    invoiceCaptureCard.setVisibility(View.GONE);
                    itemFeedbackCard.setVisibility(View.GONE);
                    shoeSizeCard.setVisibility(View.VISIBLE);
                    replacementCard.setVisibility(View.VISIBLE);
                }
            } else if (UserSession.userType.equalsIgnoreCase("District Education Officer")) {
                // For a district officer, the whole lo1 container is hidden. Cards inside it
                // disappear whatever their own visibility is.
                findViewById(R.id.lo1).setVisibility(View.GONE);
                allLoadsCard.setVisibility(View.GONE);
                invoiceCaptureCard.setVisibility(View.GONE);
                itemFeedbackCard.setVisibility(View.GONE);
                shoeSizeCard.setVisibility(View.GONE);
                replacementCard.setVisibility(View.VISIBLE);
            } else if (UserSession.userType.equalsIgnoreCase("APC")) {
                // APC uses the mandal officer's labels and district and mandal row. It hides more
                // cards, including rejected loads, transfer and replacement.
                primaryLabel.setText("Delivery Details");
                secondaryLabel.setText("Saved Delivery Details");
                meoDataLayout.setVisibility(View.VISIBLE);
                districtText.setText(UserSession.districtName);
                mandalText.setText(UserSession.mandalName);
                schoolLayout.setVisibility(View.GONE);
                complexSchoolText.setVisibility(View.GONE);
                rejectedLoadCard.setVisibility(View.GONE);
                allLoadsCard.setVisibility(View.GONE);
                transferCard.setVisibility(View.GONE);
                invoiceCaptureCard.setVisibility(View.GONE);
                itemFeedbackCard.setVisibility(View.GONE);
                shoeSizeCard.setVisibility(View.GONE);
                replacementCard.setVisibility(View.GONE);

            } else {
                // Any other role text lands here and gets the load-entry wording without the
                // officer details row. For example, a role of "Supplier" shows "Load Entry" and
                // "Saved Loads".
                primaryLabel.setText("Load Entry");
                secondaryLabel.setText("Saved Loads");
                meoDataLayout.setVisibility(View.GONE);
                allLoadsCard.setVisibility(View.GONE);
            }
        }


        // The role is read again on each tap. Officers and APC open Delivery_Acceptance in its
        // upload-saved-data flow, while other roles open SavedLoadsActivity.
        savedLoadsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.userType != null) {
                    Intent intent;
                    if (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("Head Master") || UserSession.userType.equalsIgnoreCase("APC")) {
                        // commit() writes the flag synchronously before startActivity, so the next
                        // screen reads the new value and not the value left by an earlier tap.
                        SessionPreferences.getInstance(DashboardActivity.this).editor.putString("Flag", "Upload_Saved_Data").commit();
                        intent = new Intent(DashboardActivity.this, Delivery_Acceptance.class);
                    } else {
                        intent = new Intent(DashboardActivity.this, SavedLoadsActivity.class);
                        // The username extra is always null here.
                        intent.putExtra("username", (String) null);
                    }
                    DashboardActivity.this.startActivity(intent);

                }
            }
        });

        // This uses the same role split as the saved-loads card. Both cards open
        // Delivery_Acceptance for officers, so only the "Flag" value tells the two flows apart.
        newLoadEntryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null role the tap does nothing, even though the card may be visible.
                if (UserSession.userType != null) {
                    Intent intent;
                    if (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("Head Master") || UserSession.userType.equalsIgnoreCase("APC")) {
                        SessionPreferences.getInstance(DashboardActivity.this).editor.putString("Flag", "Delivery_Acceptance").commit();
                        intent = new Intent(DashboardActivity.this, Delivery_Acceptance.class);
                    } else {
                        intent = new Intent(DashboardActivity.this, LoadEntryDashboard.class);
                        intent.putExtra("username", (String) null);

                    }
                    DashboardActivity.this.startActivity(intent);
                }
            }
        });

        rejectedLoadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "Rejected" flag is stored for every role, with no role check, before
                // ItemDetailsActivity opens.
                SessionPreferences.getInstance(DashboardActivity.this).editor.putString("Flag", "Rejected").commit();
                Intent intent = new Intent(DashboardActivity.this, ItemDetailsActivity.class);
                DashboardActivity.this.startActivity(intent);
            }

        });

        allLoadsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, AllLoadsActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        transferCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, TransferComplexSchoolActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        verifyReceivedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Component is opened in its verify-received-material flow, chosen only by this
                // stored flag.
                SessionPreferences.getInstance(DashboardActivity.this).editor.putString("Flag", "VerifyReceivedMaterial").commit();
                Intent intent = new Intent(DashboardActivity.this, Component.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        distributeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, DistributionClassesActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        noDistributeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, NoDistributionClassesActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        raiseIndentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, RaiseIndentActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        invoiceCaptureCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, InvoiceCaptureActivity.class);
                // The flowtype extra "load" tells InvoiceCaptureActivity which flow to run. In
                // onCreate this card is hidden for every branch that sets its visibility.
                intent.putExtra("flowtype", "load");
                DashboardActivity.this.startActivity(intent);
            }
        });

        itemFeedbackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, ItemsFeedbackActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        shoeSizeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, ShoeSizeClassesActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

        replacementCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this,ReplacementDashboardActivity.class);
                DashboardActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * A district officer gets menu_deo and every other non-null role gets menu_dash. With a null
     * role nothing is inflated, but true is still returned, so the menu is shown empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (UserSession.userType != null) {
            if (UserSession.userType.equalsIgnoreCase("District Education Officer")) {
                getMenuInflater().inflate(R.menu.menu_deo, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_dash, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // item1 logs out, item2 returns to NewDashboardActivity, and item3 opens the
        // financial-year change. Any other id goes to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.item1: {
                // This is the menu logout. Like the toolbar button, it offers CANCEL, and it
                // checks the network before sending the request.
                final androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                alert.setTitle(getString(R.string.app_name));
                alert.setMessage("Do you want to logout?");
                alert.setCancelable(false);
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isNetworkAvailable(DashboardActivity.this)) {
                            // The request runs asynchronously. This handler returns once the
                            // request is queued, with the progress dialog showing.
                            DashboardActivity.performLogout(DashboardActivity.this);
                        } else {
                            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
                alert.show();
                return true;
            }
            case R.id.item2: {
                // CLEAR_TOP returns to an existing NewDashboardActivity and finishes the
                // activities above it, including this one, if that screen is already in the task.
                Intent intent = new Intent(this, NewDashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.item3: {
                Intent intent = new Intent(this, ChangeFYActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * super.onBackPressed is never called, so the back key never simply closes this screen. With a
     * null role the back key does nothing at all.
     */
    @Override
    public void onBackPressed() {
        if (UserSession.userType != null) {
            // Only a district officer turns back into a logout prompt. The dialog title here is a
            // literal string instead of the app_name resource that the other two prompts use.
            if (UserSession.userType.equalsIgnoreCase("District Education Officer")) {
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                dialog.setTitle("Vidya Kanuka");
                dialog.setMessage("Do you want to logout?");
                dialog.setCancelable(false);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isNetworkAvailable(DashboardActivity.this)) {
                            DashboardActivity.performLogout(DashboardActivity.this);
                        } else {
                            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
            } else {
                // Every other role goes back to NewDashboardActivity with CLEAR_TOP, which is the
                // same navigation as menu item2.
                Intent intent = new Intent(this, NewDashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A network
     * that is still connecting counts as available, so the request may be queued before traffic
     * can flow. A null ConnectivityManager gives false, which leads to the offline logout path.
     */
    public static boolean isNetworkAvailable(DashboardActivity dashboardActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) dashboardActivity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    // Sends the LOGOUT request for the current session.
    public static void performLogout(DashboardActivity dashboardActivity) {
        // The endpoint is built by appending a fixed path to AppState.baseUrl, so that value
        // must end in a path separator.
        String url = AppState.baseUrl + "UserValidate/UserValidate";
        // The message is set again on every call, so the dialog shows the logout text even if
        // other code changed the message.
        dashboardActivity.progressDialog.setMessage("Logging out...");
        dashboardActivity.progressDialog.show();
        try {
            // The LOGOUT body names the user and session. It reads UserSession.userName,
            // AppState.sessionId, AppState.appVersion and AppUtils.financialYear at call time and
            // sends an empty PASSWORD.
            JSONObject requestObject = new JSONObject();
            requestObject.put("USER_NAME", UserSession.userName);
            requestObject.put("PASSWORD", "");
            requestObject.put("MODULE", "LOGOUT");
            requestObject.put("VERSION", AppState.appVersion);
            requestObject.put("SESSION_ID", AppState.sessionId);
            requestObject.put("FINANCIAL_YEAR", AppUtils.financialYear);
            // Method code 1 is Volley's POST. Both listeners receive the activity, so they handle
            // the response and the error and do whatever follows the logout.
            Request<?> dashboardJsonRequest = new DashboardJsonRequest(dashboardActivity, 1, url,
                    new DashboardLogoutResponseListener(dashboardActivity),
                    new DashboardErrorListener2(dashboardActivity),
                    requestObject.toString());
            // The timeout is 180000 ms with one retry and a backoff multiplier of 1.0. Volley adds
            // timeout × multiplier before retrying, so the second attempt waits 360000 ms. A
            // server that never answers keeps the dialog up for about 180 s + 360 s, roughly nine
            // minutes, before the error listener runs.
            dashboardJsonRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
            // Adding the request to the shared queue sends it on a background thread, and this
            // method returns at once.
            SessionManager.getInstance(dashboardActivity).repository.add(dashboardJsonRequest);
        } catch (JSONException jSONException) {
            // The dialog is dismissed only if it is showing and the activity is not finishing.
            // Dismissing a dialog whose window is being torn down can throw.
            if (dashboardActivity.progressDialog != null && dashboardActivity.progressDialog.isShowing() && !dashboardActivity.isFinishing()) {
                dashboardActivity.progressDialog.dismiss();
            }
            jSONException.printStackTrace();
        }
    }
}
