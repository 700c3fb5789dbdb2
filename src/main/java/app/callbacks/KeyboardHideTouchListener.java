/*
 * Touch handler that hides the soft keyboard on every touch event the view receives.
 */
package app.callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

public class KeyboardHideTouchListener implements View.OnTouchListener {
    public final ItemsFeedbackActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the touched view's window token; a flags value of 0 adds no hide conditions.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view's own clicks and scrolling
        // still work.
        return false;
    }

    public KeyboardHideTouchListener(ItemsFeedbackActivity mInstance) {
        this.activity = mInstance;
    }
}
