/*
 * Forwards a tap to SchoolAdapter's listener, passing the third field of the item at the stored
 * position and that position.
 */
package app.adapter;

import android.view.View;

public class ItemTypeClickListener implements View.OnClickListener {
	
	public final SchoolAdapter parent;
	public final int position;
	
	public ItemTypeClickListener(SchoolAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		parent.listener.onItemClick(parent.items.get(position).third, position);
	}
}
