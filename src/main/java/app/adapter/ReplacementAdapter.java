/*
 * Shows one card per replacement component row, choosing the card from the row's text code, and
 * passes taps back to the hosting screen. The constructor takes the callback from the Context, so
 * the context must implement ReplacementCallback. Each bind attaches a
 * ReplacementCardClickListener to every card, and it calls onItemSelected with the row's text and
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Label;
import com.tcs.jvk.R;

import java.util.List;

public class ReplacementAdapter extends RecyclerView.Adapter {

	public List<Label> items;
	/**
	 * Cast from the constructor's Context; a context that does not implement ReplacementCallback
	 * throws ClassCastException at construction.
	 */
	public ReplacementCallback callback;
	
	public interface ReplacementCallback {
		public void onItemSelected(String text, int position);
	}
	
	public ReplacementAdapter(Context context, List<Label> items) {
		callback = (ReplacementCallback)context;
		this.items = items;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.replacement_list_items,
						parent, false);
		return new ReplacementHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ReplacementHolder replacementHolder = (ReplacementHolder)holder;
		// Codes map to cards as 01 bags, 02 belts, 03 books, 04 shoes and 05 uniforms, and
		// matching ignores case. Each branch sets all five cards so a recycled holder shows just
		// one. A code outside 01 to 05 changes no visibility, so the holder keeps whatever the
		// layout or its last bind left.
		if (items.get(position).text.equalsIgnoreCase("01")) {
			replacementHolder.bagsCard.setVisibility(View.VISIBLE);
			replacementHolder.shoesCard.setVisibility(View.GONE);
			replacementHolder.booksCard.setVisibility(View.GONE);
			replacementHolder.beltsCard.setVisibility(View.GONE);
			replacementHolder.uniformsCard.setVisibility(View.GONE);
		} else if (items.get(position).text.equalsIgnoreCase("02")) {
			replacementHolder.bagsCard.setVisibility(View.GONE);
			replacementHolder.shoesCard.setVisibility(View.GONE);
			replacementHolder.booksCard.setVisibility(View.GONE);
			replacementHolder.beltsCard.setVisibility(View.VISIBLE);
			replacementHolder.uniformsCard.setVisibility(View.GONE);
		} else if (items.get(position).text.equalsIgnoreCase("03")) {
			replacementHolder.bagsCard.setVisibility(View.GONE);
			replacementHolder.shoesCard.setVisibility(View.GONE);
			replacementHolder.booksCard.setVisibility(View.VISIBLE);
			replacementHolder.beltsCard.setVisibility(View.GONE);
			replacementHolder.uniformsCard.setVisibility(View.GONE);
		} else if (items.get(position).text.equalsIgnoreCase("04")) {
			replacementHolder.bagsCard.setVisibility(View.GONE);
			replacementHolder.shoesCard.setVisibility(View.VISIBLE);
			replacementHolder.booksCard.setVisibility(View.GONE);
			replacementHolder.beltsCard.setVisibility(View.GONE);
			replacementHolder.uniformsCard.setVisibility(View.GONE);
		} else if (items.get(position).text.equalsIgnoreCase("05")) {
			replacementHolder.bagsCard.setVisibility(View.GONE);
			replacementHolder.shoesCard.setVisibility(View.GONE);
			replacementHolder.booksCard.setVisibility(View.GONE);
			replacementHolder.beltsCard.setVisibility(View.GONE);
			replacementHolder.uniformsCard.setVisibility(View.VISIBLE);
		}
		// Every card gets the click listener; the row shows the card of its component.
		replacementHolder.bagsCard.setOnClickListener(new ReplacementCardClickListener(ReplacementAdapter.this, position));
		// The remaining four cards get their own listener instances; all five report the same code
		// and position.
		for (CardView card : new CardView[]{replacementHolder.shoesCard, replacementHolder.booksCard, replacementHolder.beltsCard, replacementHolder.uniformsCard})
			card.setOnClickListener(new ReplacementCardClickListener(ReplacementAdapter.this, position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Holds the five cards, only one of which is meant to be visible after a bind.
	 */
	public class ReplacementHolder extends RecyclerView.ViewHolder {
		public CardView bagsCard;
		public CardView shoesCard;
		public CardView booksCard;
		public CardView beltsCard;
		public CardView uniformsCard;
		
		public ReplacementHolder(View itemView) {
			super(itemView);
			bagsCard = (CardView)itemView.findViewById(R.id.replacement_bagsCv);
			shoesCard = (CardView)itemView.findViewById(R.id.replacement_shoesCv);
			booksCard = (CardView)itemView.findViewById(R.id.replacement_booksCv);
			beltsCard = (CardView)itemView.findViewById(R.id.replacement_beltsCv);
			uniformsCard = (CardView)itemView.findViewById(R.id.replacement_uniformsCv);
		}
	}
}
