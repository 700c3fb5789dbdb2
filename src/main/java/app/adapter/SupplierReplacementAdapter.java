/*
 * Binds supplier replacement rows, showing columns 3 and 4 of each row and attaching a
 * SupplierQuantityWatcher to the quantity field for that row. View type equals position, so each
 * position gets its own holders, which the bind relies on when it swaps watchers.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class SupplierReplacementAdapter extends RecyclerView.Adapter {

	public ArrayList<ArrayList<String>> items;
	
	public SupplierReplacementAdapter(Context context, ArrayList<ArrayList<String>> items) {
		this.items = items;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_supplier_replacement,
				parent, false);
		return new SupplierReplacementHolder(view);
	}
	
	/**
	 * The id equals the position, so ids change when rows move.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")int position) {
		SupplierReplacementHolder supplierHolder = (SupplierReplacementHolder)holder;
		ArrayList<String> item = items.get(position);
		supplierHolder.sizeText.setText(item.get(3));
		supplierHolder.hmQuantityText.setText(item.get(4));
		// getItemViewType returns the position, so a holder is only ever rebound to the same
		// position. The watcher from an earlier bind is removed before the current one is attached.
		if (supplierHolder.quantityWatcher != null)
			supplierHolder.supplierQuantityEdit.removeTextChangedListener(supplierHolder.quantityWatcher);
		// The watcher gets the row list itself, not an index.
		supplierHolder.quantityWatcher = new SupplierQuantityWatcher(SupplierReplacementAdapter.this, item);
		supplierHolder.supplierQuantityEdit.addTextChangedListener(supplierHolder.quantityWatcher);
	}
	
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
	@Override
	public int getItemCount() {
		// A null list and an empty list both count as 0 rows.
		if (items != null && items.size() != 0)
			return items.size();
		return 0;
	}

	public class SupplierReplacementHolder extends RecyclerView.ViewHolder {

		public TextView sizeText;
		public TextView hmQuantityText;
		public EditText supplierQuantityEdit;
		/**
		 * Watcher from the latest bind, kept so the next bind can detach it; null until the first
		 * bind.
		 */
		public SupplierQuantityWatcher quantityWatcher;
		
		public SupplierReplacementHolder(View itemView) {
			super(itemView);
			sizeText = (TextView)itemView.findViewById(R.id.tv_size);
			hmQuantityText = (TextView)itemView.findViewById(R.id.tv_hmQuantity);
			supplierQuantityEdit = (EditText)itemView.findViewById(R.id.et_supplierQty);
		}
		
	}
}
