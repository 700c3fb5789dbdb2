/*
 * Shows one row per receipt line, where each line is a string list. Indices 1, 3, 4 and 5 fill the
 * text views and index 6 holds the received quantity. The editable field writes back into index 6
 * through a QuantityTextWatcher built for the bound position, so edits land in the shared items
 * list and survive scrolling. Returning the position as the view type gives every row its own
 * type, so a holder is reused only for a row at the same position.
 */
package app.adapter;

import android.content.Context;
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

public class ReceiptDetailsAdapter extends RecyclerView.Adapter
{
    /**
     * Each inner list needs at least seven entries, because index 6 is read on bind and written by
     * the watcher.
     */
    public ArrayList<ArrayList<String>> items;
    public Context context;

    /**
     * The parameter is a raw ArrayList, so element types are not checked at compile time. Its
     * elements must be ArrayList<String>, or the reads in onBindViewHolder throw
     * ClassCastException.
     */
    public ReceiptDetailsAdapter(ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_all_loads_details, parent, false);
        return new  ReceiptDetailsAdapter.ReceiptDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ReceiptDetailsViewHolder receiptDetailsViewHolder = (ReceiptDetailsViewHolder) holder;

        receiptDetailsViewHolder.itemName.setText(items.get(position).get(1));
        receiptDetailsViewHolder.sizeName.setText(items.get(position).get(3));
        receiptDetailsViewHolder.quantitySupplied.setText(items.get(position).get(4));
        receiptDetailsViewHolder.prevSubmittedQty.setText(items.get(position).get(5));
        // On a rebind, the watcher from the earlier bind of this holder is removed before the
        // stored value is shown, and a new one is attached afterwards.
        if (receiptDetailsViewHolder.quantityTextWatcher != null)
        {
            receiptDetailsViewHolder.receivedQtyInput.removeTextChangedListener(receiptDetailsViewHolder.quantityTextWatcher);
        }
        // No watcher is attached at this point, so loading the stored value neither writes it back
        // to the list nor runs the range check.
        receiptDetailsViewHolder.receivedQtyInput.setText(items.get(position).get(6));

        // The watcher captures this bind's position as the index it writes to.
        receiptDetailsViewHolder.quantityTextWatcher = new QuantityTextWatcher(this,receiptDetailsViewHolder, position);
        receiptDetailsViewHolder.receivedQtyInput.addTextChangedListener(receiptDetailsViewHolder.quantityTextWatcher);

    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class ReceiptDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView itemName, sizeName, quantitySupplied,prevSubmittedQty;
        public EditText receivedQtyInput;
        private QuantityTextWatcher quantityTextWatcher;

        public ReceiptDetailsViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.itemName = itemView.findViewById(R.id.tvcomponentname);
            this.sizeName = itemView.findViewById(R.id.tvsizename);
            this.quantitySupplied = itemView.findViewById(R.id.tvquantitysupplied);
            this.prevSubmittedQty = itemView.findViewById(R.id.tvprevSubQty);

            this.receivedQtyInput = itemView.findViewById(R.id.etreceivedQuantity);

            CardView card = itemView.findViewById(R.id.card1);
        }

        @Override
        public void onClick(View v)
        {
        }
    }
}
