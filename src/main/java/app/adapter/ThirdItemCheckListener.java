/*
 * Handles the check of a row's average button in the feedback list. Its text becomes the adapter's
 * remarks and the question's defaultValue, and extraTwo is set to "Y". The remarks field is
 * cleared and hidden, and the other three rating buttons are unchecked.
 */
package app.adapter;

import android.view.View;
import android.widget.CompoundButton;

public class ThirdItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final FeedbackAdapter adapter;
	public final FeedbackAdapter.FeedbackViewHolder holder;
	public final int position;
	
	public ThirdItemCheckListener(FeedbackAdapter adapter, FeedbackAdapter.FeedbackViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.remarks = holder.averageButton.getText().toString();
			holder.remarksEdit.setText("");
			holder.remarksEdit.setVisibility(View.GONE);
			holder.excellentButton.setChecked(false);
			holder.poorButton.setChecked(false);
			holder.goodButton.setChecked(false);
			adapter.questions.get(position).defaultValue = adapter.remarks;
			adapter.questions.get(position).extraTwo = "Y";
		}
	}
}
