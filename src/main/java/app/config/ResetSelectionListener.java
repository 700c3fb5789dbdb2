/*
 * Dialog button handler on the supplier replacement screen. It clears all selections and reloads
 * the district, mandal and school lists with -1 as every argument, and only then cancels the
 * dialog.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

public class ResetSelectionListener implements DialogInterface.OnClickListener {
    public final SupplierReplacementActivity activity;

    public ResetSelectionListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.resetAllSelections();
        activity.fetchDistricts("-1");
        activity.fetchMandals("-1");
        activity.fetchSchools("-1", "-1");
        dialogInterface.cancel();
    }
}
