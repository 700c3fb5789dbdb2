/*
 * Shows invoice rows in a RecyclerView in one of two modes fixed by the type passed in. With
 * "load", rows show load, vehicle, departure date and driver; with any other type, rows show
 * district, mandal and school. Each row is a list of strings read by index. Every bind attaches an
 * InvoiceClickListener that reads the same row by position and opens the matching screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class InvoiceLoadsAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	/**
	 * Each inner list is one row. Load mode reads indexes 0 to 3; the other mode reads 1, 3 and 5
	 * for display and 0, 2 and 4 on click, so rows need at least four or six entries.
	 */
	public ArrayList<ArrayList<String>> items;
	public Context context;
	public String type; // "load" shows the load view, anything else the school view
	
	
	public InvoiceLoadsAdapter(Context context, ArrayList<ArrayList<String>> items, String type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.list_item_invoice_loads, parent, false);
		return new InvoiceLoadHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		InvoiceLoadHolder loadHolder = (InvoiceLoadHolder)holder;
		// Both branches set all seven layouts, so each bind fully defines which group shows,
		// whatever a recycled holder held before.
		if (type.equalsIgnoreCase("load")) {
			loadHolder.loadLayout.setVisibility(View.VISIBLE);
			loadHolder.vehicleNoLayout.setVisibility(View.VISIBLE);
			loadHolder.departureDateLayout.setVisibility(View.VISIBLE);
			loadHolder.driverNameLayout.setVisibility(View.VISIBLE);
			loadHolder.districtLayout.setVisibility(View.GONE);
			loadHolder.mandalLayout.setVisibility(View.GONE);
			loadHolder.schoolLayout.setVisibility(View.GONE);
			loadHolder.loadText.setText(items.get(position).get(0));
			loadHolder.vehicleNoText.setText(items.get(position).get(1));
			loadHolder.departureDateText.setText(items.get(position).get(2));
			loadHolder.driverNameText.setText(items.get(position).get(3));
		} else {
			loadHolder.loadLayout.setVisibility(View.GONE);
			loadHolder.vehicleNoLayout.setVisibility(View.GONE);
			loadHolder.departureDateLayout.setVisibility(View.GONE);
			loadHolder.driverNameLayout.setVisibility(View.GONE);
			loadHolder.districtLayout.setVisibility(View.VISIBLE);
			loadHolder.mandalLayout.setVisibility(View.VISIBLE);
			loadHolder.schoolLayout.setVisibility(View.VISIBLE);
			// Display uses the odd indexes while the click listener reads the even ones: for a row
			// [d0, d1, m0, m1, s0, s1] the card shows d1, m1 and s1, and a tap stores d0, m0 and
			// s0.
			loadHolder.districtText.setText(items.get(position).get(1));
			loadHolder.mandalText.setText(items.get(position).get(3));
			loadHolder.schoolText.setText(items.get(position).get(5));
		}
		// A new listener is made on each bind and captures the position at bind time.
		loadHolder.itemView.setOnClickListener(new InvoiceClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Looks up both field groups once; which group shows is decided in onBindViewHolder.
	 */
	public class InvoiceLoadHolder extends RecyclerView.ViewHolder {

		public LinearLayout loadLayout;
		public LinearLayout vehicleNoLayout;
		public LinearLayout departureDateLayout;
		public LinearLayout driverNameLayout;
		public LinearLayout districtLayout;
		public LinearLayout mandalLayout;
		public LinearLayout schoolLayout;
		
		public TextView loadText;
		public TextView vehicleNoText;
		public TextView departureDateText;
		public TextView driverNameText;
		public TextView districtText;
		public TextView mandalText;
		public TextView schoolText;
		
		public InvoiceLoadHolder(View itemView) {
			super(itemView);
			loadLayout = (LinearLayout)itemView.findViewById(R.id.loadLL);
			vehicleNoLayout = (LinearLayout)itemView.findViewById(R.id.vehicleNoLL);
			departureDateLayout = (LinearLayout)itemView.findViewById(R.id.deparDateLL);
			driverNameLayout = (LinearLayout)itemView.findViewById(R.id.driverNameLL);
			districtLayout = (LinearLayout)itemView.findViewById(R.id.districtLL);
			mandalLayout = (LinearLayout)itemView.findViewById(R.id.mandalLL);
			schoolLayout = (LinearLayout)itemView.findViewById(R.id.schoolLL);
			loadText = (TextView)itemView.findViewById(R.id.loadTv);
			vehicleNoText = (TextView)itemView.findViewById(R.id.vehicleNoTv);
			departureDateText = (TextView)itemView.findViewById(R.id.deparDateTv);
			driverNameText = (TextView)itemView.findViewById(R.id.driverNameTv);
			districtText = (TextView)itemView.findViewById(R.id.districtTv);
			mandalText = (TextView)itemView.findViewById(R.id.mandalTv);
			schoolText = (TextView)itemView.findViewById(R.id.schoolTv);
		}
		
	}
	

}
