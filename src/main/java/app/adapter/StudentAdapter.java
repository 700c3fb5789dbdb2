/*
 * RecyclerView adapter listing the students of one class, showing id, name, gender and medium from
 * columns 0 to 3 of each row. The class name is kept so NoDistributionRemarksClickListener can
 * forward it, along with the tapped row, to NoDistributionRemarksActivity. Binding and counting
 * both read rows; filteredRows starts as a second outer list holding the same row objects.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.jvk.R;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter {


    /**
     * Read by NoDistributionRemarksClickListener when a row is tapped.
     */
    public String className;
    /**
     * Each inner list needs at least six entries: columns 0 to 3 are shown here, and the click
     * listener reads columns 4 and 5.
     */
    public ArrayList<ArrayList<String>> rows;
    public ArrayList<ArrayList<String>> filteredRows;
    public Context context;

    public StudentAdapter(Context context, ArrayList<ArrayList<String>> rows, String className) {
        this.context = context;
        this.rows = rows;
        this.className = className;

        // A new outer list holding the same inner lists, so adding or removing rows in one list
        // does not change the other, but edits inside a row show in both.
        filteredRows = new ArrayList<>();
        this.filteredRows.addAll(rows);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_student, viewGroup, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
        studentViewHolder.childId.setText(rows.get(position).get(0));
        studentViewHolder.childName.setText(rows.get(position).get(1));
        studentViewHolder.gender.setText(rows.get(position).get(2));
        studentViewHolder.medium.setText(rows.get(position).get(3));

        // A fresh listener per bind ties a recycled card to its current position.
        studentViewHolder.card.setOnClickListener(new NoDistributionRemarksClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        // The count comes from rows, the same list bind reads.
        return rows.size();
    }

    /**
     * Finds the row views once per inflated layout, so binds only set text.
     */
    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public TextView childId;
        public TextView childName;
        public TextView gender;
        public TextView medium;

        public LinearLayout card;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);

            childId = itemView.findViewById(R.id.tvchildid);
            childName = itemView.findViewById(R.id.tvchildname);
            gender = itemView.findViewById(R.id.tvgender);
            medium = itemView.findViewById(R.id.tvmedium);

            card = itemView.findViewById(R.id.card);

        }

    }

}
