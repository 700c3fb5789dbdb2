/*
 * Renders feedback questions, each with four radio choices and a remarks box, and writes the
 * user's answers back into the question models. Choice labels come from options, keeping every
 * entry whose key matches the question's componentId. A question that already has a value is shown
 * read-only with that answer checked; otherwise the current pick lives in defaultValue. The three
 * check listeners, FeedbackRadioListener and FeedbackTextWatcher are created afresh on each bind
 * with the row's position and update questions.get(position).
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedbackItemModel;
import app.model.ListEntry;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binding and the listeners read or write inputType, fontSize, componentId, value,
     * defaultValue, extraOne and extraTwo on these items.
     */
    public List<FeedbackItemModel> questions;
    /**
     * Each entry whose key equals a question's componentId, ignoring case, supplies one choice
     * label for that question, in list order.
     */
    public List<ListEntry> options;
    public ArrayList<ArrayList<String>> optionLists;
    /**
     * Scratch list shared by all rows: it is cleared and refilled on every Radio4 bind, so it
     * holds only the labels of the row bound last.
     */
    public ArrayList<String> selectedOptions = new ArrayList<>();
    /**
     * Set by FeedbackRadioListener to the Poor button's label when that button is checked.
     */
    public String remarks = "";


    public FeedbackAdapter(Context context, List<FeedbackItemModel> questions, List<ListEntry> options) {
        this.optionLists = optionLists;
        this.questions = questions;
        this.options = options;
        ArrayList<ArrayList<String>> checkBoxFeed = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            ArrayList<String> checkBox = new ArrayList<>();
            checkBox.add(options.get(i).key);
            checkBoxFeed.add(checkBox);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_feedback_list, parent, false);
        return new FeedbackViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
        /*
            Radio4 type Feedback
        */

        if (position < questions.size() && questions != null) {
            // The watcher from the holder's previous bind is detached first, so setting remarks
            // text below does not write into the question the holder used to show.
            if (viewHolder.remarksWatcher != null)
                viewHolder.getRemarksEdit().removeTextChangedListener(viewHolder.remarksWatcher);

            // Only questions whose inputType is Radio4, in any case, get labels, sizes and checked
            // state here; the listeners further down are attached for every question.
            if (questions.get(position).inputType.equalsIgnoreCase("Radio4")) {
                viewHolder.getRadioLayout().setVisibility(View.VISIBLE);
                viewHolder.getRadioLayout().setFocusable(false);
                viewHolder.getQuestionText().setText(questions.get(position).componentName);
                // setTextSize(float) takes sp units, and fontSize must parse as a float or this
                // line throws NumberFormatException.
                viewHolder.getQuestionText().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                viewHolder.getExcellentButton().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                viewHolder.getGoodButton().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                viewHolder.getAverageButton().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                viewHolder.getPoorButton().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                viewHolder.getRemarksLabel().setTextSize(Float.parseFloat(questions.get(position).fontSize));
                selectedOptions.clear();
                // For example, if componentId is Q1 and options has four entries keyed q1, those
                // four labels are gathered in list order.
                for (int j = 0; j < options.size(); j++) {
                    if (questions.get(position).componentId.equalsIgnoreCase(options.get(j).key)) {
                        selectedOptions.add(options.get(j).label);
                    }
                }
                // Labels are assigned in the order gathered: first to Excellent, second to Good,
                // third to Average, fourth to Poor. When nothing matched, the buttons keep the
                // text the layout or an earlier bind gave them.
                if (selectedOptions.size() > 0) {
                    viewHolder.getExcellentButton().setText(selectedOptions.get(0));
                    viewHolder.getGoodButton().setText(selectedOptions.get(1));
                    viewHolder.getAverageButton().setText(selectedOptions.get(2));
                    viewHolder.getPoorButton().setText(selectedOptions.get(3));
                }
                // A non-empty value means the answer is already recorded: all four choices are
                // disabled and the button whose text equals value is checked.
                if (questions.get(position).value != null && !questions.get(position).value.equalsIgnoreCase("")) {
                    viewHolder.disableFeedbackData();
                    if (viewHolder.getExcellentButton().getText().equals(questions.get(position).value)) {
                        viewHolder.getExcellentButton().setChecked(true);
                    } else if (viewHolder.getGoodButton().getText().equals(questions.get(position).value)) {
                        viewHolder.getGoodButton().setChecked(true);
                    } else if (viewHolder.getAverageButton().getText().equals(questions.get(position).value)) {
                        viewHolder.getAverageButton().setChecked(true);
                    } else if (viewHolder.getPoorButton().getText().equals(questions.get(position).value)) {
                        viewHolder.getPoorButton().setChecked(true);
                        // When the recorded answer is Poor and the box is still empty, the saved
                        // remarks from extraOne are shown but left uneditable.
                        if (viewHolder.getRemarksEdit() != null && viewHolder.getRemarksEdit().getText().toString().equalsIgnoreCase("")) {
                            viewHolder.setRemarksText(questions.get(position).extraOne);
                            viewHolder.makeRemarksViewable();
                            viewHolder.disableRemarks();
                        }
                    }
                } else {
                    // A row view reused from another question is enabled again and shows this
                    // question's own pick, which defaultValue keeps until it is sent.
                    viewHolder.radioGroup.setEnabled(true);
                    viewHolder.radioGroup.clearCheck();
                    for (RadioButton button : new RadioButton[]{viewHolder.getExcellentButton(), viewHolder.getGoodButton(), viewHolder.getAverageButton(), viewHolder.getPoorButton()}) {
                        // Each listener is removed before setChecked so that restoring this
                        // question's pick does not fire the previous bind's listener and write
                        // into another question.
                        button.setOnCheckedChangeListener(null);
                        button.setEnabled(true);
                        if (button.getText().toString().equals(questions.get(position).defaultValue))
                            button.setChecked(true);
                    }
                }
            }

            /*
                Listeners for Feedback
             */

            viewHolder.getExcellentButton().setOnCheckedChangeListener(
                    new FirstItemCheckListener(this, viewHolder, position));

            // Every button gets a listener tied to this position; the Poor one also clears and
            // shows the remarks box and sets extraTwo.
            viewHolder.getGoodButton().setOnCheckedChangeListener(
                    new SecondItemCheckListener(this, viewHolder, position));

            viewHolder.getAverageButton().setOnCheckedChangeListener(
                    new ThirdItemCheckListener(this, viewHolder, position));

            viewHolder.getPoorButton().setOnCheckedChangeListener(
                    new FeedbackRadioListener(this, viewHolder, position));

            // A new watcher is made for each bind because it carries the position; the holder
            // keeps it so the next bind can detach it.
            viewHolder.remarksWatcher = new FeedbackTextWatcher(this, position);
            viewHolder.getRemarksEdit().addTextChangedListener(viewHolder.remarksWatcher);


        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when questions is null or empty.
        return questions != null && questions.size() > 0 ? questions.size() : 0;
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;
        public RadioGroup radioGroup;
        public RadioButton excellentButton;
        public RadioButton goodButton;
        public RadioButton averageButton;
        public RadioButton poorButton;
        public TextView remarksLabel;
        public EditText remarksEdit;
        public FeedbackTextWatcher remarksWatcher;
        public LinearLayout radioLayout;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            LinearLayout remarksLayout = itemView.findViewById(R.id.remarksLayout);
            radioLayout = itemView.findViewById(R.id.radioLayout4);
            questionText = itemView.findViewById(R.id.radioTV4);
            remarksLabel = itemView.findViewById(R.id.remarksTv);
            remarksEdit = itemView.findViewById(R.id.remarksEdit);
            radioGroup = itemView.findViewById(R.id.radioGroup4);
            excellentButton = itemView.findViewById(R.id.radioExe);
            goodButton = itemView.findViewById(R.id.radioGood);
            averageButton = itemView.findViewById(R.id.radioAvg);
            poorButton = itemView.findViewById(R.id.radioPoor);
        }

        public LinearLayout getRadioLayout() {
            return radioLayout;
        }


        public TextView getQuestionText() {
            return questionText;
        }

        public RadioButton getExcellentButton() {
            return excellentButton;
        }

        public RadioButton getGoodButton() {
            return goodButton;
        }

        public RadioButton getAverageButton() {
            return averageButton;
        }

        public RadioButton getPoorButton() {
            return poorButton;
        }

        public TextView getRemarksLabel() {
            return remarksLabel;
        }

        public EditText getRemarksEdit() {
            return remarksEdit;
        }

        /**
         * Disabling the RadioGroup does not disable its child views, so each button is disabled as
         * well.
         */
        public void disableFeedbackData() {
            radioGroup.setEnabled(false);
            excellentButton.setEnabled(false);
            goodButton.setEnabled(false);
            averageButton.setEnabled(false);
            poorButton.setEnabled(false);
        }

        public void disableRemarks() {
            remarksEdit.setEnabled(false);
        }

        public void makeRemarksViewable() {
            remarksEdit.setVisibility(View.VISIBLE);
        }

        public void setRemarksText(String extraOne) {
            remarksEdit.setText(extraOne);
        }

        public void clearRemarks() {
            remarksEdit.setText("");
        }

        /**
         * Changes visibility only; the box's enabled state is left as it is.
         */
        public void makeRemarksEditable() {
            remarksEdit.setVisibility(View.VISIBLE);
        }

        /**
         * FeedbackRadioListener uses this as the answer text when Poor is checked.
         */
        public String getPoorButtonText() {
            return poorButton.getText().toString();
        }
    }

}
