/*
 * Dashboard screen that fills its header with the user name, district, mandal and school name read
 * from SessionPreferences. It also wires three text entries to click listeners, each of which
 * receives this activity. It keeps no state beyond its views and a reference to itself, and it
 * makes no network requests.
 */
package com.ap.jagannavidyakanuka.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DeliveryAcceptanceClickListener;
import app.callbacks.DeliveryAcceptanceClickListener2;
import app.callbacks.MeoDashboardNoOpListener;
import app.prefs.SessionPreferences;

import com.tcs.jvk.R;

public class MEO_Dashboard extends AppCompatActivity {
    public TextView deliveryAcceptanceView, uploadSavedDataView,invoiceUploadView;
    public TextView usernameView;
    public TextView districtNameView;
    public TextView mandalNameView;
    public TextView schoolNameView;


    /**
     * Self-reference set at the start of onCreate and used as the Context for the
     * SessionPreferences lookups below.
     */
    public MEO_Dashboard DB_Meo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DB_Meo=this;
        setContentView(R.layout.activity_m_e_o__dashboard);
        usernameView = findViewById(R.id.tvusername);
        districtNameView = findViewById(R.id.tvdistrictname);
        mandalNameView = findViewById(R.id.tvmandalname);
        districtNameView = findViewById(R.id.tvdistrictname);
        schoolNameView = findViewById(R.id.tvschoolname);
        deliveryAcceptanceView = (TextView) findViewById(R.id.tv_delivery_acceptance);
        uploadSavedDataView = (TextView) findViewById(R.id.tv_upload_saved_data);
        invoiceUploadView = (TextView) findViewById(R.id.tv_invoice_upload);
        usernameView = (TextView) findViewById(R.id.tvusername);
        usernameView.setText(SessionPreferences.getInstance(DB_Meo).getUsername());
        // District and school fall back to an empty string when unset, while a missing mandalName
        // passes null to setText.
        districtNameView.setText(SessionPreferences.getInstance(DB_Meo).preferences.getString("districtName", ""));
        mandalNameView.setText(SessionPreferences.getInstance(DB_Meo).preferences.getString("mandalName", null));
        schoolNameView.setText(SessionPreferences.getInstance(DB_Meo).preferences.getString("SCHOOL_NAME", ""));
        deliveryAcceptanceView.setOnClickListener(new DeliveryAcceptanceClickListener(MEO_Dashboard.this));
        uploadSavedDataView.setOnClickListener(new DeliveryAcceptanceClickListener2(MEO_Dashboard.this));
        invoiceUploadView.setOnClickListener(new MeoDashboardNoOpListener(MEO_Dashboard.this));

    }
}
