/*
 * RecyclerView adapter for a list of distribution items, each a list of strings indexed by column.
 * Binding shows the component name and available quantity, greys out and locks rows whose column 9
 * is "Y", shows a mandatory marker when column 8 is "Y", and restores the confirm checkbox from
 * column 5. ConfirmCheckListener writes checkbox changes back into column 5 of the same rows list,
 * so after editing the list itself holds the confirmations.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class DistributionItemAdapter extends RecyclerView.Adapter {

    /**
     * Shared with ConfirmCheckListener, which sets column 5 of these inner lists in place.
     */
    public ArrayList<ArrayList<String>> rows;

    public DistributionItemAdapter(Context context, ArrayList<ArrayList<String>> rows, String childid, String className) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_dist_item, viewGroup, false);
        return new DistributionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DistributionItemViewHolder distributionItemViewHolder = (DistributionItemViewHolder) holder;
        distributionItemViewHolder.componentName.setText(rows.get(position).get(6));

        distributionItemViewHolder.availableQuantity.setText(rows.get(position).get(4));

        // A "Y" in column 9, in any letter case, greys the card and disables the checkbox; any
        // other value gets the dark blue background.
        if (rows.get(position).get(9).equalsIgnoreCase("Y")) {
            distributionItemViewHolder.card.setBackgroundColor(Color.parseColor("#DCDCDC"));
            distributionItemViewHolder.confirmCheckBox.setEnabled(false);
        } else {
            distributionItemViewHolder.card.setBackgroundColor(Color.parseColor("#072E6D"));
        }

        // Both branches are needed because a recycled holder may still show the marker from an
        // earlier row.
        if (rows.get(position).get(8).equalsIgnoreCase("Y")) {
            distributionItemViewHolder.mandatory.setVisibility(View.VISIBLE);
        } else {
            distributionItemViewHolder.mandatory.setVisibility(View.GONE);
        }

        // Columns 4 and 2 are parsed as integers, so non-numeric text throws. The box is enabled
        // only when column 4 is at least column 2 and column 9 is not "Y", the same quantity rule
        // ConfirmCheckListener enforces. For example, 2 against 3 disables it, and 3 against 3
        // enables it.
        if (Integer.parseInt(rows.get(position).get(4)) < Integer.parseInt(rows.get(position).get(2)) || rows.get(position).get(9).equalsIgnoreCase("Y")) {
            distributionItemViewHolder.confirmCheckBox.setEnabled(false);
        } else
            distributionItemViewHolder.confirmCheckBox.setEnabled(true);

        // The old listener is detached before setChecked, so restoring this row's state cannot
        // fire a listener bound to another position and overwrite that row's column 5.
        distributionItemViewHolder.confirmCheckBox.setOnCheckedChangeListener(null);
        if (rows.get(position).get(5).equalsIgnoreCase("Y")) {
            distributionItemViewHolder.confirmCheckBox.setChecked(true);
        } else
            distributionItemViewHolder.confirmCheckBox.setChecked(false);

        // Attached only after the state is restored, so later changes come from the user.
        distributionItemViewHolder.confirmCheckBox.setOnCheckedChangeListener(new ConfirmCheckListener(this, position
        , distributionItemViewHolder));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }


    /**
     * Finds the item views once per inflated row, so binds only set their state.
     */
    public class DistributionItemViewHolder extends RecyclerView.ViewHolder {

        public TextView componentName;
        public TextView availableQuantity;
        public TextView mandatory;
        public LinearLayout card;
        public CheckBox confirmCheckBox;

        public DistributionItemViewHolder(@NonNull View itemView) {
            super(itemView);

            componentName = itemView.findViewById(R.id.tvcomponentnamed);
            availableQuantity = itemView.findViewById(R.id.tvavailablequantityd);
            mandatory = itemView.findViewById(R.id.mandatoryTV);
            card = itemView.findViewById(R.id.card);
            confirmCheckBox = itemView.findViewById(R.id.confirmCB);
        }
    }
}
