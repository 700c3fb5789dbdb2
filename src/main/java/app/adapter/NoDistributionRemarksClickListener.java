/*
 * Opens NoDistributionRemarksActivity for one StudentAdapter row, sending the adapter's class name
 * and the row's columns 0, 4 and 5 as the STUDENT_ID, REMARK_NAME and KIT_ISSUED extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.NoDistributionRemarksActivity;

public class NoDistributionRemarksClickListener implements View.OnClickListener {


    public final int position;
    public final StudentAdapter adapter;

    public NoDistributionRemarksClickListener(StudentAdapter adapter1, int position1) {
        adapter = adapter1;
        position = position1;
    }
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.context, NoDistributionRemarksActivity.class);
        intent.putExtra("CLASS", adapter.className);
        // Columns 4 and 5 are not shown in the student list, but they must exist or get throws
        // IndexOutOfBoundsException.
        intent.putExtra("STUDENT_ID", adapter.rows.get(position).get(0));
        intent.putExtra("REMARK_NAME", adapter.rows.get(position).get(4));
        intent.putExtra("KIT_ISSUED", adapter.rows.get(position).get(5));
        adapter.context.startActivity(intent);
    }

}
