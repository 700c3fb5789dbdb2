/*
 * Lists students in a RecyclerView and narrows the list by name through its Filter. The
 * constructor copies the rows into allItems. performFiltering searches that copy, and
 * publishResults swaps items for the result and redraws. Each bound row gets a
 * StudentItemsClickListener that reads items at the bound position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class StudentAdapter2 extends RecyclerView.Adapter implements Filterable {

	public Context context;
	public String className;
	public ArrayList<ArrayList<String>> items;
	/**
	 * Shallow copy of the starting rows that every filter pass searches, so earlier filters never
	 * shrink what later ones can find.
	 */
	public ArrayList<ArrayList<String>> allItems;
	public StudentFilter filter;
	
	public StudentAdapter2(Context context, ArrayList<ArrayList<String>> items, String className) {
		this.context = context;
		this.items = items;
		this.className = className;
		allItems = new ArrayList<ArrayList<String>>();
		allItems.addAll(items);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_student, 
				parent,false);
		return new StudentHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		StudentHolder viewHolder = (StudentHolder)holder;
		viewHolder.idText.setText(items.get(position).get(0));
		viewHolder.nameText.setText(items.get(position).get(1));
		viewHolder.genderText.setText(items.get(position).get(2));
		viewHolder.mediumText.setText(items.get(position).get(3));
		// The position refers to the current items list, which may be filtered.
		viewHolder.cardLayout.setOnClickListener(new StudentItemsClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class StudentHolder extends RecyclerView.ViewHolder {

		public TextView idText, nameText, genderText, mediumText;
		public LinearLayout cardLayout;
		
		
		public StudentHolder(View itemView) {
			super(itemView);
			idText = (TextView)itemView.findViewById(R.id.tvchildid);
			nameText = (TextView)itemView.findViewById(R.id.tvchildname);
			genderText = (TextView)itemView.findViewById(R.id.tvgender);
			mediumText = (TextView)itemView.findViewById(R.id.tvmedium);
			cardLayout = (LinearLayout)itemView.findViewById(R.id.card);
		}

	}
	
	@Override
	public Filter getFilter() {
		// Created lazily and reused, so all filter calls share one instance.
		if (filter == null)
			filter = new StudentFilter();
		return filter;
	}

	public class StudentFilter extends Filter {

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// After an empty query, items becomes allItems itself rather than a copy.
			items = (ArrayList<ArrayList<String>>)results.values;
			notifyDataSetChanged();
		}

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			ArrayList<ArrayList<String>> filteredItems = new ArrayList<ArrayList<String>>();
			// A null or empty query restores every row.
			if (constraint != null && constraint.length() > 0) {
				// match on the student name column
				for (int i = 0; i < allItems.size(); i++) {
					for (int k = 0; k < allItems.get(i).size(); k++) {
						// The test ignores case and reads only column 1, so the query "ra" matches
						// a row named "Ravi". The inner loop repeats the same test, and break adds
						// each row at most once.
						if (allItems.get(i).get(1).toLowerCase().contains(constraint.toString().toLowerCase())) {
							filteredItems.add(allItems.get(i));
							break;
						}
					}
				}
				results.count = filteredItems.size();
				results.values = filteredItems;
			} else {
				results.count = allItems.size();
				results.values = allItems;
			}
			return results;
		}
	}
}
