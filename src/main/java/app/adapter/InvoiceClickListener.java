package app.adapter;

import android.content.Intent;
import android.view.View;

import app.config.AppState;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;
import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

/**
 * The tapped row is handed on through AppState fields, not intent extras. The only extra is
 * flowtype on the load path.
 */
public class InvoiceClickListener implements View.OnClickListener {
	public final InvoiceLoadsAdapter parent;
	public final int position;
	
	public InvoiceClickListener(InvoiceLoadsAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// "load" rows supply columns 0, 1 and 2. Other rows supply columns 0, 2 and 4, the columns
		// InvoiceLoadsAdapter does not display.
		if (parent.type.equalsIgnoreCase("load")) {
			AppState.selectedClass = parent.items.get(position).get(0);
			AppState.selectedSection = parent.items.get(position).get(1);
			AppState.selectedYear = parent.items.get(position).get(2);
			intent = new Intent(parent.context, InvoiceCaptureActivity.class);
			intent.putExtra("flowtype", "school");
		} else {
			AppState.selectedTerm = parent.items.get(position).get(0);
			AppState.selectedRegion = parent.items.get(position).get(2);
			AppState.selectedDate = parent.items.get(position).get(4);
			intent = new Intent(parent.context, SubmitInvoiceActivity.class);
		}
		parent.context.startActivity(intent);
	}
}
