/*
 * Dialog click listener that resets both the mandal and school selections on the replacement
 * screen, clears its lists and reloads mandals and schools unfiltered.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

public class SupplierReplacementResetListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementResetListener(final SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.schoolList = new ArrayList<>();
        this.activity.itemList = new ArrayList<>();
        // Both codes are set to the "-1" no-selection value before the fetches run.
        this.activity.mandalCode = "-1";
        this.activity.schoolCode = "-1";
        // Mandals are reloaded before schools, and each call passes "-1", so neither list is
        // filtered.
        this.activity.fetchMandals("-1");
        this.activity.fetchSchools("-1", "-1");
        dialogInterface.cancel();
    }
}
