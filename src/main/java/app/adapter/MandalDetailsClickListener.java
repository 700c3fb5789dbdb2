/*
 * Click handler that MandalSchoolAdapter uses for district officers and designation-05 mandal
 * officers. It stores column 3 of the row in UserSession.selectedId, then either opens
 * VehicleDetailsNew with row ids and the adapter's load details or shows a dialog saying no
 * mandals can be selected.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.database.UserSession;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

public class MandalDetailsClickListener implements View.OnClickListener {

    private final MandalSchoolAdapter owner;
    private final int position;

    public MandalDetailsClickListener(MandalSchoolAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // selectedId is shared session state and is overwritten even when the check below fails.
        UserSession.selectedId = owner.rows.get(position).get(3);
        // Column 1 is sent as DID, column 3 as MID and column 5 as SCHOOL_ID, and column 4 must be
        // longer than one character. For example, a row whose column 3 is -1 or whose column 4 is
        // one character gets the dialog.
        if (!UserSession.selectedId.equals("-1") && owner.rows.get(position).get(4).length() > 1) {
            Intent in = new Intent(owner.context, VehicleDetailsNew.class);
            Bundle b = new Bundle();
            b.putString("DID", owner.rows.get(position).get(1));
            b.putString("MID", owner.rows.get(position).get(3));
            b.putString("SCHOOL_ID", owner.rows.get(position).get(5));
            b.putString("LoadNo", owner.loadNo);
            b.putString("Vehicle_No", owner.vehicleNo);
            b.putString("SupplierID", owner.supplierId);
            b.putString("departDate", owner.departDate);
            b.putString("supplierName", owner.supplierName);
            in.putExtras(b);
            owner.context.startActivity(in);
        } else {
            // setCancelable(false) stops back presses and outside taps from dismissing the dialog,
            // so only OK closes it.
            new AlertDialog.Builder(owner.context).setCancelable(false).setTitle(owner.context.getString(R.string.app_name))
                    .setMessage("No Mandals available to select, contact DB team")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).show();
        }
    }
}
