/*
 * Opens the next screen for a tapped invoice row. In load mode it stores columns 0 to 2 of the row
 * in AppState and starts InvoiceCaptureActivity with flowtype "school"; otherwise it stores
 * columns 0, 2 and 4 and starts SubmitInvoiceActivity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.config.AppState;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;
import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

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
		// Uses the same case-insensitive test as the adapter's binding, so the columns read here
		// match the view that was shown.
		if (parent.type.equalsIgnoreCase("load")) {
			AppState.loadId = parent.items.get(position).get(0);
			AppState.vehicleNo = parent.items.get(position).get(1);
			AppState.departureDate = parent.items.get(position).get(2);
			intent = new Intent(parent.context, InvoiceCaptureActivity.class);
			intent.putExtra("flowtype", "school");
		} else {
			AppState.districtCode = parent.items.get(position).get(0);
			AppState.mandalCode = parent.items.get(position).get(2);
			AppState.complexSchoolId = parent.items.get(position).get(4);
			intent = new Intent(parent.context, SubmitInvoiceActivity.class);
		}
		parent.context.startActivity(intent);
	}
}
