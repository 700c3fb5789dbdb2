/*
 * Opens DashboardActivity for one dashboard row, passing the record's orderId as the "item" extra
 * and its orderNumber as "itemId". The record is read from the adapter's items at the position
 * fixed at bind time, and the activity is started from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

public class SupplierItemClickListener implements View.OnClickListener {

    public final int position;
    public final DashboardAdapter adapter;

    public SupplierItemClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent nextItem = new Intent(adapter.context, DashboardActivity.class);

        nextItem.putExtra("item", adapter.items.get(position).orderId);
        nextItem.putExtra("itemId", adapter.items.get(position).orderNumber);
        adapter.context.startActivity(nextItem);
    }
}
