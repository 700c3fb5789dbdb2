/*
 * Lists SimpleRecord entries by their second value and reports taps to the hosting context through
 * SchoolItemListener. Tapping the name sends the record's third value and its position. Tapping
 * the card goes to ItemTypeClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SimpleRecord;
import com.tcs.jvk.R;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SchoolItemListener listener;

    public List<SimpleRecord> items;


    public SchoolAdapter(Context context, List<SimpleRecord> items) {
        // A context that does not implement SchoolItemListener throws ClassCastException here, at
        // construction time rather than on the first click.
        this.listener = (SchoolItemListener) context;
        this.items = items;
    }

    public interface SchoolItemListener {
        void onItemClick(String id, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across rows.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.rep_schools_list, parent, false);
        return new SchoolViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((SchoolViewHolder) holder).nameText.setText(items.get(position).second);
        ((SchoolViewHolder) holder).card.setOnClickListener(new ItemTypeClickListener(this, position));
        ((SchoolViewHolder) holder).nameText.setOnClickListener(new SchoolDetailsClickListener(this, position));
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public CardView card;

        public SchoolViewHolder(View item) {
            super(item);
            card = item.findViewById(R.id.card_component);
            nameText = item.findViewById(R.id.tv_component_name);
        }
    }
}
