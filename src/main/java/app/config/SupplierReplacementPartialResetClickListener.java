/*
 * Dialog button handler that clears the replacement screen's mandal, school and item lists while
 * keeping districtList. It also sets the district, mandal and school codes to "-1", refetches
 * mandals and schools with "-1", and closes the dialog.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

public class SupplierReplacementPartialResetClickListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementPartialResetClickListener(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // New lists replace the old ones instead of clearing them, so any other reference to an
        // old list keeps its contents.
        activity.mandalList = new ArrayList<>();
        activity.schoolList = new ArrayList<>();
        activity.itemList = new ArrayList<>();

        activity.districtCode = "-1";
        activity.mandalCode = "-1";
        activity.schoolCode = "-1";

        activity.fetchMandals("-1");
        activity.fetchSchools("-1", "-1");
        dialog.cancel();
    }
}
