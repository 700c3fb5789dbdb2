/*
 * Passes a tap on a school name to the adapter's SchoolItemListener, with the record's third value
 * as the id and the position captured at bind time.
 */
package app.adapter;

import android.view.View;

public class SchoolDetailsClickListener implements View.OnClickListener {

    private final SchoolAdapter adapter;
    private final int position;

    public SchoolDetailsClickListener(SchoolAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(adapter.items.get(position).third, position);
    }
}
