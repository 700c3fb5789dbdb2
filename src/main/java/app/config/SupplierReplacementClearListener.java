/*
 * Dialog click listener that clears the replacement screen's school selection and item data, then
 * reloads schools with no filter.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

public class SupplierReplacementClearListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public SupplierReplacementClearListener(final SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // "-1" serves as the "nothing selected" value for the school code.
        this.activity.schoolCode = "-1";
        this.activity.schoolList = new ArrayList<>();
        this.activity.itemList = new ArrayList<>();
        // Both arguments are "-1", so schools are fetched without a mandal or school filter.
        this.activity.fetchSchools("-1", "-1");
        dialogInterface.cancel();
    }
}
