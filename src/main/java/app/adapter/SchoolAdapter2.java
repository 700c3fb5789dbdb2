/*
 * The constructor keeps only the context. onCreateViewHolder inflates rv_school_listitem from the
 * parent's context, not the stored one. On each bind, the holder's cached TextView is filled and a
 * fresh ComponentClickListener2 is made for that position. getItemCount and onBindViewHolder both
 * read the items list, so it has to be non-null before the adapter is attached.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

import app.model.SchoolOption;

/**
 * Lists SchoolOption names, one card each. A card click goes to ComponentClickListener2 with that
 * row's position.
 */
public class SchoolAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<SchoolOption> items;
    public Context context;


    public SchoolAdapter2(Context contx) {
        this.context = contx;
        this.items =items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used, so row views pick up the theme of the RecyclerView they
        // live in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_school_listitem, parent, false);
        return new SchoolViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder builds a SchoolViewHolder for every
        // viewType.
        SchoolAdapter2.SchoolViewHolder holder1 = (SchoolAdapter2.SchoolViewHolder) holder;
        holder1.nameText.setText(items.get(position).name);
        // A new listener is made on each bind and captures this bind's position, so a recycled
        // card's listener is replaced.
        holder1.card.setOnClickListener(
                new ComponentClickListener2(this, position));

    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CardView card;


        public SchoolViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.tvitemname);
            this.card = (CardView) itemView.findViewById(R.id.card1);
        }
    }
}
