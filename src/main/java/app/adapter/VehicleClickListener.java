/*
 * Opens the next screen for a tapped row of a DeliveryAcceptanceAdapter, whose rows are lists of
 * strings. For the Rejected list type, users other than Head Master go to SchoolMandal; everyone
 * else goes to VehicleDetailsNew. Both intents carry the vehicle number, load number, supplier ID,
 * departure date and supplier name from fixed columns of the row.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.database.UserSession;
import com.ap.jagannavidyakanuka.activity.SchoolMandal;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class VehicleClickListener implements View.OnClickListener {

    public final DeliveryAcceptanceAdapter adapter;
    public final int position;

    public VehicleClickListener(DeliveryAcceptanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Columns used: 1 vehicle number, 6 load number, 8 supplier ID, 4 departure date, 9
        // supplier name; a row with fewer than ten entries makes get throw
        // IndexOutOfBoundsException.
        if (adapter.listType.equals("Rejected") && !UserSession.userType.equalsIgnoreCase("Head Master")) {
            Intent in = new Intent(adapter.context, SchoolMandal.class);
            Bundle bundle = new Bundle();
            bundle.putString("Vehicle_No", adapter.items.get(position).get(1));
            bundle.putString("LoadNo", adapter.items.get(position).get(6));
            bundle.putString("SupplierID", adapter.items.get(position).get(8));
            bundle.putString("departDate", adapter.items.get(position).get(4));
            bundle.putString("supplierName", adapter.items.get(position).get(9));
            in.putExtras(bundle);
            adapter.context.startActivity(in);
        } else {
            Intent in = new Intent(adapter.context, VehicleDetailsNew.class);
            Bundle bundle = new Bundle();
            bundle.putString("Vehicle_No", adapter.items.get(position).get(1));
            bundle.putString("LoadNo", adapter.items.get(position).get(6));
            bundle.putString("SupplierID", adapter.items.get(position).get(8));
            bundle.putString("departDate", adapter.items.get(position).get(4));
            bundle.putString("supplierName", adapter.items.get(position).get(9));
            // The details screen also gets the item name and ID from columns 11 and 12, so rows
            // taking this path need at least thirteen entries.
            bundle.putString("itemName", adapter.items.get(position).get(11));
            bundle.putString("itemId", adapter.items.get(position).get(12));
            in.putExtras(bundle);
            adapter.context.startActivity(in);
        }
    }
}
