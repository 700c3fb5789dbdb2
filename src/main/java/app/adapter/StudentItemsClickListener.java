/*
 * Opens the distribution screen for a tapped student unless column 4 of the row blocks it. Flag
 * "H" shows an aadhaar message and "S" a shoe size message, each in a non-cancelable dialog. Any
 * other flag starts DistributionItemsActivity with the class name, student id and the flag itself
 * as extras.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.DistributionItemsActivity;
import com.tcs.jvk.R;

public class StudentItemsClickListener implements View.OnClickListener {

	public final StudentAdapter2 adapter;
	public final int position;
	
	public StudentItemsClickListener(StudentAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Reads the adapter's current items at click time with the bound position, so the row must
		// still be at that index; flags compare ignoring case.
		if (adapter.items.get(position).get(4).equalsIgnoreCase("H"))
		{
			new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.app_name))
			.setMessage("Child is not tagged with aadhaar.")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		}else
			if (adapter.items.get(position).get(4).equalsIgnoreCase("S"))
			{
				new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.app_name))
				.setMessage("Shoe size is not provided, Please enroll the shoe size in enrollment app.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}else {
		Intent intent = new Intent(adapter.context, DistributionItemsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CLASS", adapter.className);
		bundle.putString("STUDENT_ID", adapter.items.get(position).get(0));
		// Only flags other than H and S reach here, so FLAG never holds those.
		bundle.putString("FLAG", adapter.items.get(position).get(4));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		}
	}

}
