/*
 * RecyclerView adapter with one row per class, showing four string columns in order: class name,
 * number of students, distributed count and balance count. Tapping a row's card passes this
 * adapter and the position to DistributionStudentsClickListener, which reads the public context
 * and rows fields to open DistributionStudentsActivity for that class.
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

public class DistributionClassAdapter extends RecyclerView.Adapter {

    /**
     * Each inner list needs at least four entries; bind shows columns 0 to 3 as given, without
     * parsing or checking them.
     */
    public ArrayList<ArrayList<String>> rows;

    /**
     * Read by the click listener to start the next activity, so it must be able to start
     * activities.
     */
    public Context context;

    public DistributionClassAdapter(Context context, ArrayList<ArrayList<String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_class, viewGroup, false);
        return new DistributionClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DistributionClassViewHolder classViewHolder = (DistributionClassViewHolder) holder;
        classViewHolder.className.setText(rows.get(position).get(0));
        classViewHolder.numberStudents.setText(rows.get(position).get(1));
        classViewHolder.distributedStudents.setText(rows.get(position).get(2));
        classViewHolder.balanceStudents.setText(rows.get(position).get(3));
        // A fresh listener per bind ties a recycled card to its current position instead of an
        // earlier one.
        classViewHolder.card.setOnClickListener(new DistributionStudentsClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class DistributionClassViewHolder extends RecyclerView.ViewHolder {

        public TextView className;
        public TextView numberStudents;
        public TextView distributedStudents;
        public TextView balanceStudents;

        /**
         * A LinearLayout found under R.id.card; it is the view that receives the row's taps.
         */
        public LinearLayout card;

        public DistributionClassViewHolder(@NonNull View itemView) {
            super(itemView);

            className = itemView.findViewById(R.id.tvclass);
            numberStudents = itemView.findViewById(R.id.tvnumberstudents);
            distributedStudents = itemView.findViewById(R.id.tvdistributedstudents);
            balanceStudents = itemView.findViewById(R.id.tvbalancestudents);

            card = itemView.findViewById(R.id.card);

        }

    }

}
