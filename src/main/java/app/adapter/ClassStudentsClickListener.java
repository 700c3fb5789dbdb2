/*
 * Handles a tap on one row of a NoDistributionClassAdapter by opening
 * NoDistributionStudentsActivity with that row's column 0 under the "CLASS" extra key.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;

public class ClassStudentsClickListener implements View.OnClickListener {

    public final NoDistributionClassAdapter adapter;
    /**
     * Index captured when the row was bound; the row is read again at tap time, so the adapter's
     * rows must still hold an entry at this index.
     */
    public final int position;

    public ClassStudentsClickListener(NoDistributionClassAdapter adapter1, int position1) {
        adapter = adapter1;
        position = position1;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(adapter.context, NoDistributionStudentsActivity.class);
        Bundle b = new Bundle();
        // Column 0 is the same value the class adapter shows as the class name.
        b.putString("CLASS", adapter.rows.get(position).get(0));
        intent.putExtras(b);
        adapter.context.startActivity(intent);

    }
}
