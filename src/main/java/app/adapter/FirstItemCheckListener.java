/*
 * Handles the check of a row's excellent button in the feedback list. The button's text becomes
 * the adapter's shared remarks and the question's stored answer, and the row's other rating
 * buttons and remarks field are reset.
 */
package app.adapter;

import android.view.View;
import android.widget.CompoundButton;

public class FirstItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final FeedbackAdapter adapter;
	public final FeedbackAdapter.FeedbackViewHolder holder;
	public final int position;
	
	public FirstItemCheckListener(FeedbackAdapter adapter, FeedbackAdapter.FeedbackViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored, so only a new selection writes an answer.
		if (isChecked) {
			adapter.remarks = holder.excellentButton.getText().toString();
			holder.remarksEdit.setVisibility(View.GONE);
			holder.remarksEdit.setText("");
			holder.poorButton.setChecked(false);
			holder.goodButton.setChecked(false);
			holder.averageButton.setChecked(false);
			adapter.questions.get(position).defaultValue = adapter.remarks;
			adapter.questions.get(position).extraTwo = "Y";
		}
	}
}
