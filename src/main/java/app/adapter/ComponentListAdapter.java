/*
 * Shows a list of ItemRef entries in a RecyclerView, one inflated row per entry. Every row's first
 * text view gets the same header string given at construction, while the other two show that
 * entry's label and value. The adapter keeps the caller's list itself, so later changes to it
 * appear only once the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemRef;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class ComponentListAdapter extends RecyclerView.Adapter
{
    /**
     * Holds the caller's list by reference and must be non-null, since getItemCount reads its size
     * on each call.
     */
    public ArrayList<ItemRef> items;
    public String header;

    public ComponentListAdapter(Context context, ArrayList<ItemRef> items,String header)
    {
        this.items = items;
        this.header = header;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_component_item_list, parent, false);
        return new  ComponentListAdapter.ComponentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ComponentViewHolder componentViewHolder = (ComponentViewHolder) holder;
        // The same header text goes on every row; only the other two views depend on the item.
        componentViewHolder.itemName.setText(header);
        componentViewHolder.itemSize.setText(items.get(position).label);
        componentViewHolder.transferAmount.setText(items.get(position).value);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class ComponentViewHolder extends RecyclerView.ViewHolder
    {
        public TextView itemName, itemSize, transferAmount;

        public ComponentViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.itemSize = itemView.findViewById(R.id.tvitemsize);
            this.transferAmount = itemView.findViewById(R.id.tvtransferamount);
            this.itemName = itemView.findViewById(R.id.tvitemname);
        }
    }
}
