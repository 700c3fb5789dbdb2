package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit, copies the typed shoe size into shoeSize of the student at the position
 * fixed when bound. A cleared field stores "".
 */
public class RemarkTextWatcher implements TextWatcher
{
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable input)
    {
        if (input.toString().length() > 0) adapter.items.get(position).shoeSize = input.toString();
        else adapter.items.get(position).shoeSize = "";
    }

    public final int position;
    public final ShoeSizeStudentAdapter adapter;

    public RemarkTextWatcher(ShoeSizeStudentAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
}
