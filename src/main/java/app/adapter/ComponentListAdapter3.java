/*
 * RecyclerView adapter that shows one card per ParcelableItem, labelled with that item's subtitle.
 * Each bind attaches a CompleteSchoolClickListener built from this adapter and the row position,
 * so that listener reaches the list and the context through the public fields here rather than
 * through copies.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ParcelableItem;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class ComponentListAdapter3 extends RecyclerView.Adapter {

    public Context context;

    /**
     * Backing list read directly by bind and count; callers that change it must notify the adapter
     * for the list on screen to follow.
     */
    public ArrayList<ParcelableItem> components;

    public String listType;

    public ComponentListAdapter3(Context context, ArrayList<ParcelableItem> components, String listType) {
        this.context = context;
        this.components = components;
        this.listType = listType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the returned row view to its parent
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_component_list, viewGroup, false);
        return new ComponentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComponentViewHolder componentViewHolder = (ComponentViewHolder) holder;
        componentViewHolder.componentName.setText(components.get(position).subtitle);
        // A new listener is set on every bind, replacing the one a recycled holder carried from
        // its previous position.
        componentViewHolder.card.setOnClickListener(new CompleteSchoolClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    /**
     * Looks up the name text and card once per inflated row, so binds only set values.
     */
    public class ComponentViewHolder extends RecyclerView.ViewHolder {
        public TextView componentName;
        public CardView card;

        public ComponentViewHolder(@NonNull View itemView) {
            super(itemView);
            componentName = itemView.findViewById(R.id.tv_component_name);
            card = itemView.findViewById(R.id.card_component);
        }
    }

}
