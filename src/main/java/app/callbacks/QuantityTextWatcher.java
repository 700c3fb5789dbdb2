/*
 * Keeps the quantity typed in one row of the raise-indent material list in that row's item,
 * writing it to the roomId field on every text change.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

public class QuantityTextWatcher implements TextWatcher {
    private final RaiseIndentActivity.MaterialAdapter adapter;
    /**
     * Fixed at construction, so the watcher always writes to this index of adapter.items.
     */
    private final int position;

    public QuantityTextWatcher(RaiseIndentActivity.MaterialAdapter materialAdapter, int position) {
        this.adapter=materialAdapter;
        this.position=position;
    }

    /**
     * Only onTextChanged acts; the other two callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is stored as "0", so roomId never holds an empty string.
        if (s.length() > 0) {
            adapter.items.get(position).roomId = s.toString();
        } else {
            adapter. items.get(position).roomId ="0";
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
