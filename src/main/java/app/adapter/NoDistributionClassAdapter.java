/*
 * RecyclerView adapter listing classes with the class name, student count and not-distributed
 * count from columns 0, 1 and 3 of each row. Tapping a card goes through
 * ClassStudentsClickListener, which reads this adapter's public context and rows fields to open
 * NoDistributionStudentsActivity for the row's class.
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

public class NoDistributionClassAdapter extends RecyclerView.Adapter {

    /**
     * Bind reads columns 0, 1 and 3, so each inner list needs at least four entries even though
     * column 2 is never shown here.
     */
    public ArrayList<ArrayList<String>> rows;

    /**
     * Used by ClassStudentsClickListener to start the next activity.
     */
    public Context context;

    public NoDistributionClassAdapter(Context context, ArrayList<ArrayList<String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Uses the rv_class1 layout; attachToRoot is false because RecyclerView attaches the row
        // view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_class1, viewGroup, false);
        return new NoDistributionClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NoDistributionClassViewHolder classViewHolder = (NoDistributionClassViewHolder) holder;
        classViewHolder.className.setText(rows.get(position).get(0));
        classViewHolder.numberStudents.setText(rows.get(position).get(1));
        classViewHolder.notDistributedStudents.setText(rows.get(position).get(3));
        // A new listener per bind keeps a recycled card pointing at its current position.
        classViewHolder.card.setOnClickListener(new ClassStudentsClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Finds the row views once per inflated layout, so binds only set text.
     */
    public class NoDistributionClassViewHolder extends RecyclerView.ViewHolder   {

        public TextView className;
        public TextView numberStudents;
        public TextView notDistributedStudents;

        public LinearLayout card;

        public NoDistributionClassViewHolder(@NonNull View itemView) {
            super(itemView);

            className = itemView.findViewById(R.id.tvclass);
            numberStudents = itemView.findViewById(R.id.tvnumberstudents);
            notDistributedStudents = itemView.findViewById(R.id.tvnotdistributedstudents);
            TextView balanceStudents = itemView.findViewById(R.id.tvbalancestudents);

            card = itemView.findViewById(R.id.card);

        }

    }

}
