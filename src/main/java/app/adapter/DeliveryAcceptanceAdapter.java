/*
 * RecyclerView adapter listing deliveries as cards with vehicle, driver, contact, expected date,
 * supplier and a quantity figure whose source depends on listType. For each bound row it takes the
 * delivery id from column 6, fetches that delivery's load items and saved items from
 * SupplyDatabase, and sums column 10 of one of those lists. The delivery id, both fetched lists
 * and the sum live in shared fields that every bind overwrites, so they describe only the most
 * recently bound row. Any failure while binding logs the row and returns the user to
 * DashboardActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.SupplyDatabase;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class DeliveryAcceptanceAdapter extends RecyclerView.Adapter {

    /**
     * Replaced with a fresh instance each time a holder is created; RecyclerView always creates a
     * holder before binding one, so it is set before onBindViewHolder reads it.
     */
    public SupplyDatabase database;
    public Context context;
    /**
     * items has one inner list per delivery; suppliedRows and receivedRows are refilled from the
     * database on every bind.
     */
    public ArrayList<ArrayList<String>> items, suppliedRows, receivedRows;
    public String listType;
    public String deliveryId;
    /**
     * Reset to zero at the start of each bind, then accumulated from one of the two fetched lists.
     */
    public int totalQuantity;

    public DeliveryAcceptanceAdapter(Context context, ArrayList<ArrayList<String>> items, String type) {
        this.context = context;

        this.items = items;
        this.listType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        database = new SupplyDatabase(context);
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_delivery_acceptance_listitem, viewGroup, false);
        return new DeliveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliveryViewHolder deliveryViewHolder = (DeliveryViewHolder) holder;
        try {
            deliveryViewHolder.vehicleNumber.setText(items.get(position).get(1));
            deliveryViewHolder.driverName.setText(items.get(position).get(2));
            deliveryViewHolder.driverContact.setText(items.get(position).get(3));
            deliveryViewHolder.expectedDate.setText(items.get(position).get(5));
            deliveryViewHolder.supplierName.setText(items.get(position).get(9));
            // Column 6 is the key passed to both database lookups below.
            deliveryId = items.get(position).get(6);

            // Both lookups run on every bind whatever listType is, though at most one of the
            // results is summed.
            suppliedRows = database.getLoadItems(deliveryId);
            receivedRows = database.getSavedItems(deliveryId);
            totalQuantity = 0;
            // "Delivery_Acceptance" sums column 10 of the load items, "Upload_Saved_Data" sums
            // column 10 of the saved items, and "Rejected" hides the quantity layout. For example,
            // rows with column 10 values "4" and "6" show 10. Any other listType sets no quantity
            // text on this bind.
            if (listType.equals("Delivery_Acceptance")) {
                for (int i = 0; i < suppliedRows.size(); i++) {
                    totalQuantity = totalQuantity + Integer.parseInt(suppliedRows.get(i).get(10));
                }
                deliveryViewHolder.suppliedQuantity.setText(String.valueOf(totalQuantity));
                deliveryViewHolder.componentName.setVisibility(View.VISIBLE);
                deliveryViewHolder.componentName.setText(items.get(position).get(11));
            }
            if (listType.equals("Upload_Saved_Data")) {
                for (int i = 0; i < receivedRows.size(); i++) {
                    totalQuantity = totalQuantity + Integer.parseInt(receivedRows.get(i).get(10));
                }
                deliveryViewHolder.suppliedQuantity.setText(String.valueOf(totalQuantity));
                deliveryViewHolder.componentName.setVisibility(View.VISIBLE);
                deliveryViewHolder.componentName.setText(items.get(position).get(11));
            }
            // Unlike the two branches above, this one does not call setVisibility on the component
            // name before setting its text.
            if (listType.equals("Rejected")) {
                deliveryViewHolder.quantityLayout.setVisibility(View.GONE);
                deliveryViewHolder.componentName.setText(items.get(position).get(11));
            }
            // The card, not the whole item view, gets the listener that receives this adapter and
            // the row position.
            deliveryViewHolder.card.setOnClickListener(new VehicleClickListener(this, position));
        } catch (Exception e) {
            Log.e("DeliveryAcceptanceAdapter", "Failed to bind row " + position + ": " + items.get(position), e);
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
    }

    /**
     * Finds each of the card's views once per inflated row so binds only set text and visibility.
     */
    public class DeliveryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView vehicleNumber;
        public TextView driverName;
        public TextView driverContact;
        public TextView expectedDate;
        public TextView suppliedQuantity;
        public TextView supplierName;
        public TextView componentName;
        public LinearLayout quantityLayout;
        public CardView card;
        public ClickListener clickListener;

        public DeliveryViewHolder(@NonNull View itemView) {

            super(itemView);

            vehicleNumber = itemView.findViewById(R.id.tvvehiclenumber);

            driverName = itemView.findViewById(R.id.tvdrivername);

            driverContact = itemView.findViewById(R.id.tvdrivercontactnumber);

            expectedDate = itemView.findViewById(R.id.tvexpecteddeliverydate);

            expectedDate = itemView.findViewById(R.id.tvexpecteddeliverydate);
            suppliedQuantity = itemView.findViewById(R.id.tvsuppliedquantity);
            supplierName = itemView.findViewById(R.id.tvsupplierName);

            // The layout holding the supplied-quantity display; the "Rejected" branch sets it to
            // GONE.
            quantityLayout = itemView.findViewById(R.id.ll_suppliedqty);
            componentName = itemView.findViewById(R.id.tvComponentName);

            card = itemView.findViewById(R.id.card1);

            this.clickListener = clickListener;

            itemView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
