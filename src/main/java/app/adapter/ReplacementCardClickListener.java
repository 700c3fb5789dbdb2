/*
 * Reports a card tap to the adapter's callback with the text of the item at the stored position,
 * read from the adapter's list when the tap happens.
 */
package app.adapter;

import android.view.View;

public class ReplacementCardClickListener implements View.OnClickListener {

	public final ReplacementAdapter parent;
	public final int position;
	
	public ReplacementCardClickListener(ReplacementAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		parent.callback.onItemSelected(parent.items.get(position).text, position);
	}

}
