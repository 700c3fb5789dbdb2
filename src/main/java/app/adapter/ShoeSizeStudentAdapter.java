/*
 * Lists the students of one class for shoe size entry. Each row shows child id, name and gender
 * next to an editable size field. Edits flow back through a RemarkTextWatcher tied to the row's
 * position, which writes the student's shoeSize in items, the caller's list. Each student's status
 * decides whether the field can be edited, and inputAllow picks its input type. The view type and
 * the item id both equal the position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ShoeSizeStudent;

import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.List;

public class ShoeSizeStudentAdapter extends RecyclerView.Adapter
{
    public List<ShoeSizeStudent> items;
    /**
     * Holds the same student objects that items held at construction. Later additions to or
     * removals from items do not reach it, while field edits on a shared student do.
     */
    public ArrayList<ShoeSizeStudent> itemsCopy;

    public ShoeSizeStudentAdapter(Context context, List<ShoeSizeStudent> items)
    {
        this.items = items;
        this.itemsCopy = new ArrayList<>();
        this.itemsCopy.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_shoe_size_student, parent, false);
        return new  ShoeSizeStudentAdapter.ShoeSizeStudentViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ShoeSizeStudentViewHolder shoeSizeStudentViewHolder = (ShoeSizeStudentViewHolder) holder;
        // Looks up the student by the holder's adapter position, while the watcher and the
        // shoeSize write below use the position argument.
        ShoeSizeStudent shoeSizeStudent = items.get(shoeSizeStudentViewHolder.getAdapterPosition());
        // The old watcher is detached before any setText below, so showing a saved size does not
        // write into the student the holder was last bound to.
        if (shoeSizeStudentViewHolder.remarkTextWatcher != null)
            shoeSizeStudentViewHolder.shoeSizeInput.removeTextChangedListener(shoeSizeStudentViewHolder.remarkTextWatcher);

        shoeSizeStudentViewHolder.childId.setText(shoeSizeStudent.childId);
        shoeSizeStudentViewHolder.childName.setText(shoeSizeStudent.childName);
        shoeSizeStudentViewHolder.gender.setText(shoeSizeStudent.gender);

        // shoeSize must be non-null. A saved size fills the field and stays in shoeSize, so an
        // untouched row still carries it; an empty size leaves both unchanged.
        if (!shoeSizeStudent.shoeSize.equals(""))
        {
            shoeSizeStudentViewHolder.shoeSizeInput.setText(shoeSizeStudent.shoeSize);
            items.get(position).shoeSize = shoeSizeStudent.shoeSize;
        }

        // Only status "P", compared case-sensitively, allows editing; any other value locks the
        // field.
        shoeSizeStudentViewHolder.shoeSizeInput.setEnabled(shoeSizeStudent.status.equals("P"));

        // inputAllow holds the constant's text, e.g. "InputType.TYPE_CLASS_NUMBER", compared
        // ignoring case. Any other string keeps the layout's input type.
        if(shoeSizeStudent.inputAllow.equalsIgnoreCase("InputType.TYPE_CLASS_NUMBER"))
            shoeSizeStudentViewHolder.shoeSizeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if(shoeSizeStudent.inputAllow.equalsIgnoreCase("InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL"))
            shoeSizeStudentViewHolder.shoeSizeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The watcher is attached only after setText, so loading the saved size does not trigger
        // it.
        shoeSizeStudentViewHolder.remarkTextWatcher = new RemarkTextWatcher(this,position);
        shoeSizeStudentViewHolder.shoeSizeInput.addTextChangedListener(shoeSizeStudentViewHolder.remarkTextWatcher);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position is its own view type, so while positions stay fixed a holder is only
        // rebound to the row it was created for.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return (items != null && items.size() != 0) ? items.size(): 0;
    }

    @Override
    public long getItemId(int position)
    {
        // An id equals the row's index, so it identifies a student only while the list order stays
        // unchanged.
        return position;
    }

    public class ShoeSizeStudentViewHolder extends RecyclerView.ViewHolder
    {
        public TextView childId, childName, gender;
        public EditText shoeSizeInput;
        private RemarkTextWatcher remarkTextWatcher;

        public ShoeSizeStudentViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.childId = itemView.findViewById(R.id.tvchildId);
            this.childName = itemView.findViewById(R.id.tvchildName);
            this.gender = itemView.findViewById(R.id.tvgender);
            this.shoeSizeInput = itemView.findViewById(R.id.etshoeSize);
        }
    }


}
