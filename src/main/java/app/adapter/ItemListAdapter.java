/*
 * Renders rows of string lists in a RecyclerView and reports taps back to the hosting screen. The
 * constructor takes the listener from the context itself, each view holder keeps it and forwards
 * clicks with its adapter position, and binding only sets the name text from entry 1 of the row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemClickListener listener;
    public ArrayList<ArrayList<String>> items;

    public ItemListAdapter(Context context, ArrayList<ArrayList<String>> items) {
        // The context must implement ItemClickListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (ItemClickListener) context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_component_list, parent, false);
        return new ItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).nameText.setText(items.get(position).get(1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position rather than across rows.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public ItemClickListener itemListener;

        public ItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_component_name);
            this.itemListener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) if the row was removed before the click
            // is handled, and the listener then receives that value.
            itemListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
