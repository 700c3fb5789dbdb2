/*
 * Gives a supplier two entry points, new load entry and replacement loads. Each card starts its
 * activity with a "username" extra that is explicitly null. Back is redirected to
 * DashboardActivity rather than simply popping this screen.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.tcs.jvk.R;

public class LoadEntryDashboard extends AppCompatActivity {

    public CardView replacementLoadsCard;
    public CardView newLoadEntryCard;

    /**
     * Does not call super. Returns to DashboardActivity, reusing an existing instance, and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_entry_dashboard);
        // The toolbar must exist in activity_load_entry_dashboard, or the cast and
        // setSupportActionBar will fail.
        setSupportActionBar((Toolbar) findViewById(R.id.customToolbar));

        getIntent().getExtras();

        replacementLoadsCard = findViewById(R.id.replacementLoadsCv);
        newLoadEntryCard = findViewById(R.id.newLoadEnryCv);
        newLoadEntryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoadEntryDashboard.this, NewLoadEntryActivity.class);
                // Putting a null String still creates the "username" key, so the target activity
                // finds the key present but with a null value.
                intent.putExtra("username", (String) null);
                startActivity(intent);
            }
        });

        replacementLoadsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoadEntryDashboard.this, SupplierReplacementActivity.class);
                intent.putExtra("username", (String) null);
                startActivity(intent);
            }
        });
    }
}
