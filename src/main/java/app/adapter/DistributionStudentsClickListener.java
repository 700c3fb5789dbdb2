/*
 * Handles a tap on a DistributionClassAdapter row by opening DistributionStudentsActivity with
 * that row's column 0 in a Bundle under "CLASS".
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.DistributionStudentsActivity;

public class DistributionStudentsClickListener implements View.OnClickListener {
    public final DistributionClassAdapter adapter;
    /**
     * Position captured at bind time; the row is fetched only when the tap happens.
     */
    public final int position;

    public DistributionStudentsClickListener(DistributionClassAdapter adapter1, int position1) {
        adapter = adapter1;
        position = position1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DistributionStudentsActivity.class);
        Bundle b = new Bundle();
        // Column 0 is the value the class adapter shows as the class name.
        b.putString("CLASS", adapter.rows.get(position).get(0));
        intent.putExtras(b);
        adapter.context.startActivity(intent);
    }
}
