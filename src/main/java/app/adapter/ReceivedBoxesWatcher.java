/*
 * Copies the text of a VehicleDetailsAdapter2 row's received-boxes field into column 21 of that
 * row as the user types, and flags any count above the supplied box count in column 20.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class ReceivedBoxesWatcher implements TextWatcher {

    public final VehicleDetailsAdapter2 adapter;
    public final VehicleDetailsAdapter2.VehicleViewHolder viewHolder;
    public final int position;

    public ReceivedBoxesWatcher(VehicleDetailsAdapter2 adapter1, VehicleDetailsAdapter2.VehicleViewHolder viewHolder1, int position1) {
        adapter = adapter1;
        viewHolder = viewHolder1;
        position = position1;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty text stores "" rather than keeping the previous value; non-empty text is parsed,
        // so non-digit input throws NumberFormatException.
        if (charSequence.length() > 0) {
            // Going over the limit only sets an error on the field; the value is still stored. For
            // example, column 20 "8" with input "9" shows the error and saves "9".
            if (Integer.parseInt(String.valueOf(viewHolder.receivedBoxes.getText())) > Integer.parseInt(
                adapter.rows.get(position).get(20))) {
                viewHolder.receivedBoxes.setError("Number of received boxes should be less than or equal to "
                    + adapter.rows.get(position).get(20));
            }
            // Written in place so the adapter restores this text from column 21 on its next bind
            // of this position.
            adapter.rows.get(position).set(21, charSequence.toString());
        } else
            adapter.rows.get(position).set(21, "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
