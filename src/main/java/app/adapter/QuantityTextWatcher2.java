/*
 * Keeps column 3 of a CsSchoolAdapter row in step with that row's transferred-quantity box, and
 * flags an error when the typed number is above column 2, the available quantity.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class QuantityTextWatcher2 implements TextWatcher {

    private final CsSchoolAdapter owner;
    private final CsSchoolAdapter.CsSchoolViewHolder holder;
    private final int position;

    public QuantityTextWatcher2(CsSchoolAdapter owner, CsSchoolAdapter.CsSchoolViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Both texts are parsed as int, so text that is not a number throws
            // NumberFormatException. A value above the limit is still stored: typing 12 against an
            // available 10 shows the error and writes 12.
            if (Integer.parseInt(holder.transferredEdit.getText().toString()) > Integer.parseInt(owner.rows.get(position).get(2))) {
                holder.transferredEdit.setError("Transferred Quantity should be less than available quantity");
            }
            owner.rows.get(position).set(3, s.toString());
        } else {
            owner.rows.get(position).set(3, "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
