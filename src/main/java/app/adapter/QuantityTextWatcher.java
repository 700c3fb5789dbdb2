/*
 * Validates and stores the received quantity typed into one row of ReceiptDetailsAdapter. A
 * non-empty entry gets an error on the field unless it lies between the previously submitted
 * quantity and the supplied quantity, both inclusive. The text is stored at index 6 either way,
 * and an empty field stores "".
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class QuantityTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            // Example: with index 5 "10" and index 4 "50", typing 8 or 60 sets the error while 10
            // or 50 does not. Any text Integer.parseInt rejects throws NumberFormatException.
            if( Integer.parseInt(holder.receivedQtyInput.getText().toString()) < Integer.parseInt(adapter.items.get(position).get(5))
            || Integer.parseInt(adapter.items.get(position).get(4)) < Integer.parseInt(holder.receivedQtyInput.getText().toString())) {
                holder.receivedQtyInput.setError("Received Quantity should be greater than previously entered quantity and less then or equals to Supplied Quantity ");
                adapter.items.get(position).set(6,charSequence.toString());
            }
            else{
                adapter.items.get(position).set(6,charSequence.toString());
            }
        }
        else {
            adapter.items.get(position).set(6, "");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public final int position;
    public final ReceiptDetailsAdapter adapter;
    public final ReceiptDetailsAdapter.ReceiptDetailsViewHolder holder;

    public QuantityTextWatcher(ReceiptDetailsAdapter adapter, ReceiptDetailsAdapter.ReceiptDetailsViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
};
