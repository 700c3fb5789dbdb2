package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

/**
 * Dialog button handler that fully resets the replacement screen. It replaces the district,
 * mandal, school and item lists with empty ones and sets all three codes to "-1". It then
 * refetches districts, mandals and schools with "-1" and closes the dialog.
 */
public class SupplierReplacementResetClickListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementResetClickListener(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.districtList = new ArrayList<>();
        activity.mandalList = new ArrayList<>();
        activity.schoolList = new ArrayList<>();
        activity.itemList = new ArrayList<>();

        activity.districtCode = "-1";
        activity.mandalCode = "-1";
        activity.schoolCode = "-1";

        // The fetches run in district, mandal, school order, each given the same "-1" just stored
        // in the codes.
        activity.fetchDistricts("-1");
        activity.fetchMandals("-1");
        activity.fetchSchools("-1", "-1");
        dialog.cancel();
    }
}
