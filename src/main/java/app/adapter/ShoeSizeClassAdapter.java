/*
 * Lists classes for shoe size entry, with one card per ContactRecord. Its name, phone and email
 * fields fill the class, student-count and submitted-count views. Each bind gives the card a new
 * ShoeClassClickListener holding that position, which opens the student list for the class.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactRecord;

import com.tcs.jvk.R;

import java.util.List;

public class ShoeSizeClassAdapter extends RecyclerView.Adapter
{
    public List<ContactRecord> items;
    /**
     * Kept for ShoeClassClickListener, which builds its intent and starts the student activity
     * from it.
     */
    public Context context;

    public ShoeSizeClassAdapter(Context context, List<ContactRecord> items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_shoe_size_class, parent, false);
        return new  ShoeSizeClassAdapter.ShoeSizeClassViewHolder(view);
    }

    /**
     * The position argument is captured by the listener, so a row moved without being rebound
     * still opens the class at its old index.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ShoeSizeClassViewHolder shoeSizeClassViewHolder = (ShoeSizeClassViewHolder) holder;
        ContactRecord shoeSizeStudentClass = items.get(position);
        shoeSizeClassViewHolder.className.setText(shoeSizeStudentClass.name);
        shoeSizeClassViewHolder.studentCount.setText(shoeSizeStudentClass.phone);
        shoeSizeClassViewHolder.submittedCount.setText(shoeSizeStudentClass.email);

        shoeSizeClassViewHolder.card.setOnClickListener(new ShoeClassClickListener(this, position));
    }

    @Override
    public int getItemCount()
    {
        // Reports 0 for a null list instead of throwing; otherwise it returns the list's size.
        return (items != null && items.size() != 0) ? items.size(): 0;
    }

    public class ShoeSizeClassViewHolder extends RecyclerView.ViewHolder
    {
        public TextView className, studentCount, submittedCount;
        public LinearLayout card;

        public ShoeSizeClassViewHolder(@NonNull View itemView)
        {
            super(itemView);
            this.className = itemView.findViewById(R.id.tvclass);
            this.studentCount = itemView.findViewById(R.id.tvnumberstudents);
            this.submittedCount = itemView.findViewById(R.id.tvsubmittedstudents);
            this.card = itemView.findViewById(R.id.card);
        }
    }
}
