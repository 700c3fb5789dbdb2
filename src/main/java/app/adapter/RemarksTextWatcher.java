/*
 * Copies the remarks typed into a row's edit box into column 19 of that row in
 * VehicleDetailsAdapter.items on every change, so onBindViewHolder can restore the text later.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class RemarksTextWatcher implements TextWatcher {

    public final VehicleDetailsAdapter adapter;
    public final int position;

    public RemarksTextWatcher(VehicleDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The position is fixed at construction; the adapter detaches the old watcher before
        // rebinding so text set for a new bind is not written here.
        if (charSequence.length() > 0)
            adapter.items.get(position).set(19, charSequence.toString());
        else
            adapter.items.get(position).set(19, "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
