/*
 * Lists each load the current user has saved with flag "S", one entry per TempLoadNo, showing the
 * vehicle number, driver name and total supplied quantity. onCreate first reads the grouped loads,
 * then runs one SUM query per load, and wraps each result in a ParcelableTriple for
 * SavedLoadsAdapter. When nothing is saved it shows a non-cancelable alert whose OK button returns
 * to the dashboard, and the list is still attached with no entries. Each query stores its cursor
 * in the shared dataStore field and closes it in a finally block.
 */
package com.ap.jagannavidyakanuka.suplier;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedLoadsAdapter;
import app.config.AppState;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.model.ParcelableTriple;

import com.tcs.jvk.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Registered as the adapter's listener at the end of onCreate.
 */
public class SavedLoadsActivity extends AppCompatActivity implements SavedLoadsAdapter.SavedLoadsListener {

    public SupplyDatabase dataStore;
    public ImageView logoHome;
    /**
     * Each entry holds vehicle number, driver name and summed quantity; the TempLoadNo itself is
     * not carried into the entry.
     */
    public ArrayList<ParcelableTriple> savedLoads = new ArrayList<>();
    public SavedLoadsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_loads);
        dataStore = new SupplyDatabase(this);

        logoHome = findViewById(R.id.logo_home);
        logoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SavedLoadsActivity.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // One row per saved load
        ArrayList<ArrayList<String>> savedInitialLoads = new ArrayList<>();
        SQLiteDatabase database = dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("<database-password>");
        try {
            // Grouping by TempLoadNo gives one row per load; VehicleNumber and DriverName are
            // taken from one of that group's rows.
            dataStore.cursor = database.query("SAVED_DETAILS_SUPPLY",
                    new String[]{"VehicleNumber", "DriverName", "TempLoadNo"}, "UserName= ? AND Flag=?",
                    new String[]{AppState.userName, "S"}, "TempLoadNo", null, null);
            if (dataStore.cursor.moveToFirst()) {
                do {
                    ArrayList<String> row = new ArrayList<>();
                    row.add(dataStore.cursor.getString(0));
                    row.add(dataStore.cursor.getString(1));
                    row.add(dataStore.cursor.getString(2));
                    savedInitialLoads.add(row);
                } while (dataStore.cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataStore.cursor != null) {
                dataStore.cursor.close();
            }
        }

        if (savedInitialLoads.size() > 0) {
            for (int i = 0; i < savedInitialLoads.size(); i++) {
                // Stays empty when the sum query returns no row.
                String noOfQuantity = "";
                String[] selectionArgs = {savedInitialLoads.get(i).get(2), "S"};
                SQLiteDatabase sumDatabase = dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("<database-password>");
                try {
                    // This sum filters only by TempLoadNo and flag, not by user. Text quantities
                    // such as "10" and "5" are converted to numbers and added, giving "15".
                    dataStore.cursor = sumDatabase.rawQuery("select (SUM(CAST(SuppliedQty AS UNSIGNED))) from SAVED_DETAILS_SUPPLY where TempLoadNo=? AND Flag=?",
                            selectionArgs);
                    if (dataStore.cursor.moveToFirst()) {
                        do {
                            noOfQuantity = dataStore.cursor.getString(0);
                        } while (dataStore.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dataStore.cursor != null) {
                        dataStore.cursor.close();
                    }
                }
                // Pairs the load's vehicle and driver with its summed quantity, in the same order
                // as the grouped query.
                ParcelableTriple parcelableTriple = new ParcelableTriple(savedInitialLoads.get(i).get(0), savedInitialLoads.get(i).get(1), noOfQuantity);
                savedLoads.add(parcelableTriple);
            }
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // Not cancelable, so the user can only leave through OK, which goes to the dashboard.
            alertDialogBuilder.setCancelable(false);
            String alertTitle = getString(R.string.app_name);

            alertDialogBuilder.setTitle(alertTitle);
            alertDialogBuilder.setMessage("No saved data available");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SavedLoadsActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            alertDialogBuilder.show();
        }

        RecyclerView recyclerView = findViewById(R.id.all_saved_loads);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SavedLoadsAdapter(this, savedLoads);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }
}
