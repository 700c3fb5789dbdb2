/*
 * Shows one editable row for each entry of rows, where each inner list holds a size name at index
 * 1, the available quantity at 2 and the transferred quantity at 3. Binding fills the two labels
 * and the edit box from the row, then attaches a fresh QuantityTextWatcher2. That watcher writes
 * edits back into index 3 of the same row, so rows also holds the form's state.
 */
package app.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class CsSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ArrayList<ArrayList<String>> rows;

    public Context context;

    public CsSchoolAdapter(ArrayList rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_csschool, parent, false);
        return new CsSchoolViewHolder(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never hands a
        // holder built for one row to another row.
        return position;
    }

    /**
     * The old watcher is detached before setText so that filling the box does not write this row's
     * text into the row the holder showed before; the new watcher is attached only after the text
     * is in place.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){
        ((CsSchoolViewHolder)holder).sizeNameText.setText(rows.get(position).get(1));
        ((CsSchoolViewHolder)holder).availableText.setText(rows.get(position).get(2));
        ((CsSchoolViewHolder)holder).transferredEdit.removeTextChangedListener(((CsSchoolViewHolder)holder).quantityWatcher);
        ((CsSchoolViewHolder)holder).transferredEdit.setText(rows.get(position).get(3));
        ((CsSchoolViewHolder)holder).quantityWatcher = new QuantityTextWatcher2(this, (CsSchoolViewHolder) holder, position);
        ((CsSchoolViewHolder)holder).transferredEdit.addTextChangedListener(((CsSchoolViewHolder)holder).quantityWatcher);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class CsSchoolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView sizeNameText;
        public TextView availableText;
        public EditText transferredEdit;
        /**
         * Kept on the holder so the next bind can detach it before changing the text.
         */
        public TextWatcher quantityWatcher;

        public CsSchoolViewHolder(View view){
            super(view);
            sizeNameText=(TextView) view.findViewById(R.id.tvsizename);
            availableText=(TextView) view.findViewById(R.id.tvavailablequantity);
            transferredEdit=(EditText) view.findViewById(R.id.tvtransferedQuantity);
            CardView card=(CardView)view.findViewById(R.id.card1);
        }
        @Override
        public void onClick(View v) {
        }
    }
}
