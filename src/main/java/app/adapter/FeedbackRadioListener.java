/*
 * Runs when the Poor choice of a feedback row is checked. It records the Poor label as the
 * question's defaultValue, sets extraTwo to Y, clears and shows the remarks box and unchecks the
 * other three choices.
 */
package app.adapter;

import android.widget.CompoundButton;

public class FeedbackRadioListener implements CompoundButton.OnCheckedChangeListener {

    private final FeedbackAdapter owner;
    private final FeedbackAdapter.FeedbackViewHolder holder;
    private final int position;

    public FeedbackRadioListener(FeedbackAdapter owner, FeedbackAdapter.FeedbackViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only a new selection updates the model.
        if (isChecked) {
            owner.remarks = holder.getPoorButtonText();
            holder.makeRemarksEditable();
            holder.clearRemarks();
            holder.getExcellentButton().setChecked(false);
            holder.getGoodButton().setChecked(false);
            holder.getAverageButton().setChecked(false);
            owner.questions.get(position).defaultValue = owner.remarks;
            owner.questions.get(position).extraTwo = "Y";
        }
    }
}
