/*
 * Shows a list of ItemSummary records as cards in a RecyclerView and makes each card open its
 * details screen. The context and list are public so that the ComponentClickListener created for
 * each row during binding can read that row and start the next screen from them. Rows are looked
 * up by position in the shared list, so changes to it need a matching notify call before binding
 * reads them again.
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

import app.model.ItemSummary;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class ComponentListAdapter2 extends RecyclerView.Adapter<ComponentListAdapter2.ComponentViewHolder>{

    public Context context;
    public ArrayList<ItemSummary> items;

    public ComponentListAdapter2(Context context, ArrayList<ItemSummary> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
    @Override
    public ComponentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_component_list_hm, parent, false);
        return new ComponentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentViewHolder holder, int position) {
        // Field-to-view mapping: status fills the name text, name fills the load ID text, typeCode
        // the quantity text and amount the date text.
        holder.nameText.setText(items.get(position).status);
        holder.loadIdText.setText(items.get(position).name);
        holder.quantityText.setText(items.get(position).typeCode);
        holder.dateText.setText(items.get(position).amount);
        // A fresh listener is attached on every bind, so the card always carries the position it
        // was last bound to.
        holder.card.setOnClickListener(new ComponentClickListener(this, position));
        }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ComponentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, loadIdText, quantityText, dateText;
        public CardView card;

        public ComponentViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvcomponentname);
            loadIdText = itemView.findViewById(R.id.tvloadID);
            quantityText = itemView.findViewById(R.id.tvtransferquantity);
            dateText = itemView.findViewById(R.id.tvtransferdate);
            card = itemView.findViewById(R.id.card1);

        }
    }
}
