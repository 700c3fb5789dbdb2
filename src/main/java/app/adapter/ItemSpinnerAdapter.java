/*
 * Supplies spinner rows from a list of ItemOption, labelling each with its item name and, when
 * present, its option label.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.ItemOption;
import com.tcs.jvk.R;

import java.util.List;

public class ItemSpinnerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<ItemOption> items;

    public ItemSpinnerAdapter(Context context, List<ItemOption> objects) {
        items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so code reading the selection has to index items itself with the selected
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        view = inflater.inflate(R.layout.spinner_item, null);
        TextView name = view.findViewById(R.id.itemSpinner);
        // A null optionLabel shows just the name; otherwise the two are joined with a hyphen, e.g.
        // name Bag and label Large show Bag-Large.
        name.setText(items.get(i).optionLabel == null ? items.get(i).itemName : items.get(i).itemName + "-" + items.get(i).optionLabel);

        return view;
    }

}
