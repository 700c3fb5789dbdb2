/*
 * Feeds a spinner from a list of string rows, showing column 1 of each row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter{

	public ArrayList<ArrayList<String>> items;		
	public LayoutInflater inflater;
	
	public SpinnerAdapter(Context context, ArrayList<ArrayList<String>> items) {
		
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0 for every row, so callers must read the selected row from items
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on each call without a parent, rather than reusing convertView.
		View view = inflater.inflate(R.layout.spinner_item, null);
		TextView textView = (TextView)view.findViewById(R.id.itemSpinner);
		textView.setText(items.get(position).get(1));
		return view;
	}

}
