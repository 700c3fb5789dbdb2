/*
 * Opens ShoeSizeStudentsActivity for a tapped class row and passes that class's name as the
 * "Class" extra. The name is read from the adapter's items at the position fixed when the row was
 * bound, and the activity is started from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

public class ShoeClassClickListener implements View.OnClickListener {

    public final int position;
    public final ShoeSizeClassAdapter adapter;

    public ShoeClassClickListener(ShoeSizeClassAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent nextPage = new Intent(this.adapter.context, ShoeSizeStudentsActivity.class);

        nextPage.putExtra("Class", this.adapter.items.get(position).name);
        adapter.context.startActivity(nextPage);
    }
}
