/*
 * Copies the remarks box text into extraOne of the question at a fixed position on each change,
 * and stores an empty string when the box is cleared.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class FeedbackTextWatcher implements TextWatcher {

    private final FeedbackAdapter owner;
    private final int position;

    public FeedbackTextWatcher(FeedbackAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * All the work happens here; the before and after callbacks stay empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            owner.questions.get(position).extraOne = s.toString();
        } else {
            owner.questions.get(position).extraOne = "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
