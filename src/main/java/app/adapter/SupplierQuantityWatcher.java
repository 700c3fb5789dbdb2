package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Keeps a size row's typed supplier quantity in column 5 of that row ("" while the field is empty).
 */
public class SupplierQuantityWatcher implements TextWatcher {

    public final SupplierReplacementAdapter adapter;
    public final ArrayList<String> item;

    public SupplierQuantityWatcher(SupplierReplacementAdapter adapter, ArrayList<String> item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        item.set(5, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
