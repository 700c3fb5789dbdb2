/*
 * Spinner selections update selectedYear, and the change button copies it into
 * AppUtils.financialYear only when it is neither the initial -1 nor the prompt entry, then
 * confirms with a dialog and moves to DashboardActivity. The options menu either asks to log out
 * or opens NewDashboardActivity. A confirmed logout posts a LOGOUT request through the queue held
 * by SessionManager.getInstance when a network is up, and goes straight to LoginActivity when none
 * is. progressDialog is built in onCreate and shown only for that logout call; this class
 * dismisses it only when building the JSON fails.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.callbacks.ChangeFYErrorListener;
import app.callbacks.ChangeFYLogoutResponseListener;
import app.callbacks.ChangeFYRequest;
import app.model.SessionManager;
import app.database.UserSession;
import app.config.AppState;
import app.util.AppUtils;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a financial year from a fixed list and stores it in AppUtils.financialYear, which the
 * requests in these screens send as FINANCIAL_YEAR. The menu also offers logout and a shortcut to
 * NewDashboardActivity.
 */
public class ChangeFYActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public Spinner fySpinner;
    public ArrayList<String> financialYears;
    /**
     * Holds the spinner text last reported by onItemSelected; the initial -1 marks that no
     * selection event has arrived yet, and the click handler rejects both it and the prompt entry
     * at index 0.
     */
    public String selectedYear="-1";
    /**
     * Created in onCreate and shown only by the logout path, which sets the same message again
     * before showing it.
     */
    public ProgressDialog progressDialog;


    public Button changeButton;
    public TextView currentFyView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches on the menu item ids; any other item falls through to the superclass
        // implementation.
        switch (item.getItemId()) {
            case R.id.item1:
                // The builder is used only to create the dialog; title, message and both buttons
                // are then set on the dialog itself before show().
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setTitle(getString(R.string.app_name));
                dialog.setMessage("Do you want to logout?");
                // Not cancelable, so back or an outside tap cannot close it; CANCEL is the way out
                // without logging out.
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
                        NetworkInfo networkInfo = connectivityManager != null ?
                                connectivityManager.getActiveNetworkInfo() : null;
                        // Connected-or-connecting counts as online; a null ConnectivityManager or
                        // no active network takes the offline branch below.
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                            final String url = AppState.baseUrl + "UserValidate/UserValidate";
                            progressDialog.setMessage("Logging out...");
                            progressDialog.show();
                            JSONObject jsonRequest = new JSONObject();
                            try {
                                jsonRequest.put("USER_NAME", UserSession.userName);
                                // The UserValidate endpoint is posted with an empty PASSWORD and
                                // MODULE set to LOGOUT, while SESSION_ID and FINANCIAL_YEAR carry
                                // the current static values.
                                jsonRequest.put("PASSWORD", "");
                                jsonRequest.put("MODULE", "LOGOUT");
                                jsonRequest.put("VERSION", AppState.appVersion);
                                jsonRequest.put("SESSION_ID", AppState.sessionId);
                                jsonRequest.put("FINANCIAL_YEAR", AppUtils.financialYear);
                                String requestBody = jsonRequest.toString();
                                // The outcome goes to ChangeFYLogoutResponseListener or
                                // ChangeFYErrorListener, each given this activity; nothing here
                                // dismisses progressDialog once the request is queued.
                                Request<?> jsonObjectRequest = new ChangeFYRequest(ChangeFYActivity.this, Request.Method.POST, url, new ChangeFYLogoutResponseListener(ChangeFYActivity.this), new ChangeFYErrorListener(ChangeFYActivity.this), requestBody);
                                // Volley DefaultRetryPolicy with a 180000 ms initial timeout, one
                                // retry and a backoff multiplier of 1.0.
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                                SessionManager.getInstance(ChangeFYActivity.this
                                ).repository.add(jsonObjectRequest);
                            } catch (JSONException e) {
                                // Dismisses only while the dialog is showing and the activity is
                                // not finishing, so no dismiss is attempted on a window that is
                                // going away.
                                if (progressDialog != null && (progressDialog.isShowing()) && (!isFinishing())) {
                                    progressDialog.dismiss();
                                }
                                e.printStackTrace();
                            }

                        } else {
                            // Offline logout sends no request and just returns to LoginActivity;
                            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                            // LoginActivity in the task.
                            Intent mIntent = new Intent(ChangeFYActivity.this, LoginActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }
                    }
                });
                dialog.show();
                return true;

            case R.id.item2:
                // The menu shortcut opens NewDashboardActivity, whereas a confirmed year change
                // goes to DashboardActivity.
                Intent dashboardIntent = new Intent(this, NewDashboardActivity.class);
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboardIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_fyactivity);

        //   Getting Objects
        currentFyView=findViewById(R.id.currentFYTV);
        fySpinner=findViewById(R.id.fyspinner);
        changeButton=findViewById(R.id.btn_changeFY);
        // Shows whatever year AppUtils.financialYear already holds when the screen opens, before
        // the user picks anything.
        currentFyView.setText("Selected Financial Year is : "+AppUtils.financialYear);

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Logging out...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);



        // set Spinner Items
        financialYears = new ArrayList<>();
        // Index 0 is a prompt, not a year; its text must match the string compared in the click
        // handler, or choosing it would be accepted as a year.
        financialYears.add("Select Financial Year ..");
        // The selectable years are fixed here; offering another year means adding another entry to
        // this list.
        financialYears.add("2022-2023");
        financialYears.add("2021-2022");




        ArrayAdapter<String> spinner =
                new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, financialYears);
        fySpinner.setAdapter(spinner);

        changeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Example: picking 2021-2022 sets selectedYear to that string and passes; leaving
                // the prompt selected, or having had no selection event yet, shows the warning
                // instead.
                if (!selectedYear.equalsIgnoreCase("-1") && !selectedYear.equalsIgnoreCase("Select Financial Year ..")) {

                    AppUtils.preferences = getSharedPreferences("SCHOOLS_JVK", Context.MODE_PRIVATE);
                    AppUtils.editor = AppUtils.preferences.edit();
                    // Requests built after this point, such as those in Component and
                    // Component_DetailsActivity, send the new value as FINANCIAL_YEAR.
                    AppUtils.financialYear=selectedYear;
                    AppUtils.editor.apply();

                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChangeFYActivity.this);
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    dialog.setTitle("Vidya Kanuka");
                    dialog.setMessage("Financial Year changed to "+AppUtils.financialYear);
                    dialog.setCancelable(false);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The OK button of this non-cancelable dialog is the only way on,
                            // moving to DashboardActivity with CLEAR_TOP.
                            Intent mIntent = new Intent(ChangeFYActivity.this, DashboardActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                        }
                    });
                    dialog.show();

                } else {
                    showMessage("Please select financial year.");
                }






            }
        });

        fySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position can index financialYears directly because the adapter was built from
                // that same list.
                selectedYear = financialYears.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_changefy, menu);
        // Returning true shows the inflated menu, whose item1 and item2 ids are handled in
        // onOptionsItemSelected.
        return true;
    }

    public final void showMessage(String message) {
        // Uses the platform AlertDialog, non-cancelable, with a single OK button that only
        // dismisses it; here it carries the missing-year warning.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }



}
