/*
 * RecyclerView adapter for a list of supplied items in which the user enters the received quantity
 * and the received box count for each item. Bind fills labels from columns 6, 10, 14 and 20 and
 * the two inputs from columns 11 and 21, then attaches a QuantityReceivedWatcher and a
 * ReceivedBoxesWatcher that write edits back into columns 11 and 21 of the same rows list. Bind
 * removes the old watchers before calling setText and adds the new ones afterwards, so restoring
 * text never writes into a row.
 */
package app.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class VehicleDetailsAdapter2 extends RecyclerView.Adapter {


    /**
     * Inner lists need at least 22 entries because bind reads up to column 21; the two watchers
     * change columns 11 and 21 in place.
     */
    public ArrayList<ArrayList<String>> rows;
    public Context context;

    public VehicleDetailsAdapter2(ArrayList rows) {
        context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_vehicle_details_listitem, viewGroup,
            false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VehicleViewHolder vehicleViewHolder = (VehicleViewHolder) holder;
        vehicleViewHolder.itemName.setText(rows.get(position).get(6));
        // Column 10 is also the upper limit QuantityReceivedWatcher checks against.
        vehicleViewHolder.quantitySupplied.setText(rows.get(position).get(10));
        vehicleViewHolder.size.setText(rows.get(position).get(14));
        // Watchers from an earlier bind are removed first; otherwise the setText calls below would
        // fire them and write through their old position.
        if (vehicleViewHolder.quantityReceivedWatcher != null) {
            vehicleViewHolder.quantityReceived.removeTextChangedListener(vehicleViewHolder.quantityReceivedWatcher);
        }
        if (vehicleViewHolder.receivedBoxesWatcher != null) {
            vehicleViewHolder.receivedBoxes.removeTextChangedListener(vehicleViewHolder.receivedBoxesWatcher);
        }
        // Inputs are restored from the row's stored columns, so typed values survive scrolling and
        // rebinding.
        vehicleViewHolder.quantityReceived.setText(rows.get(position).get(11));
        vehicleViewHolder.receivedBoxes.setText(rows.get(position).get(21));
        // Column 20 is also the limit ReceivedBoxesWatcher checks the received boxes against.
        vehicleViewHolder.suppliedBoxes.setText(rows.get(position).get(20));
        // The new watchers capture this position and holder, and are stored on the holder so the
        // next bind can detach them.
        vehicleViewHolder.quantityReceivedWatcher = new QuantityReceivedWatcher(this, vehicleViewHolder, position);
        vehicleViewHolder.receivedBoxesWatcher = new ReceivedBoxesWatcher(this, vehicleViewHolder, position);
        // Attached only after the text has been restored, so from here on only user edits reach
        // the rows.
        vehicleViewHolder.quantityReceived.addTextChangedListener(vehicleViewHolder.quantityReceivedWatcher);
        vehicleViewHolder.receivedBoxes.addTextChangedListener(vehicleViewHolder.receivedBoxesWatcher);

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }



    // One view type per row, so a holder (and its text watchers) is never reused for another row
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the item's views plus the watchers currently attached to its two inputs.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView itemName;
        public TextView quantitySupplied;
        public EditText quantityReceived;
        public EditText receivedBoxes;
        public TextView suppliedBoxes;
        public TextView size;
        /**
         * Null until the first bind; kept only so the next bind can remove this watcher.
         */
        private TextWatcher quantityReceivedWatcher;
        private TextWatcher receivedBoxesWatcher;

        @Override
        public void onClick(View v) {

        }

        public VehicleViewHolder(@NonNull View itemView) {

            super(itemView);

            itemName = itemView.findViewById(R.id.tvitemname);
            quantitySupplied = itemView.findViewById(R.id.tvquantitysupllied);
            quantityReceived = itemView.findViewById(R.id.etquantityreceived);
            receivedBoxes = itemView.findViewById(R.id.etreceivedboxes);
            suppliedBoxes = itemView.findViewById(R.id.tvsuppliedboxes);
            size = itemView.findViewById(R.id.tvsize);

            CardView card = itemView.findViewById(R.id.card1);
        }
    }
}
