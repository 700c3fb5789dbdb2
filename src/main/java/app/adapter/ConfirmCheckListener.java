/*
 * Keeps column 5 of a DistributionItemAdapter row in step with its confirm checkbox, writing "Y"
 * or "N" into the adapter's shared rows list whenever the box changes.
 */
package app.adapter;

import android.widget.CompoundButton;

public class ConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DistributionItemAdapter adapter;
    public final int position;
    public final DistributionItemAdapter.DistributionItemViewHolder holder;

    public ConfirmCheckListener(DistributionItemAdapter adapter1, int position1, DistributionItemAdapter.DistributionItemViewHolder viewHolder) {
        adapter = adapter1;
        position = position1;
        holder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Columns 4 and 2 are parsed as integers, so non-numeric text throws. If column 4 is
        // lower, "N" is stored even when the box reads checked; for example, 3 against 5 stores
        // "N", while 5 against 5 follows the box.
        if (Integer.parseInt(adapter.rows.get(position).get(4)) < Integer.parseInt(
            adapter.rows.get(position).get(2))) {
            adapter.rows.get(position).set(5, "N");
        } else {
            // Reads the state from the holder's checkbox, the same box this listener is attached
            // to.
            if (holder.confirmCheckBox.isChecked())
                adapter.rows.get(position).set(5, "Y");
            else
                adapter.rows.get(position).set(5, "N");
        }
    }
}
