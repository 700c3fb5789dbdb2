/*
 * Opens the school item list screen when a row of a ComponentListAdapter3 list is tapped, passing
 * that row's title and subtitle plus the adapter's list type as string extras.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;

public class CompleteSchoolClickListener implements View.OnClickListener {

    public final ComponentListAdapter3 adapter;
    public final int position;

    public CompleteSchoolClickListener(ComponentListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(adapter.context, ItemListCSchoolsMeoActivity.class);
        Bundle bundle = new Bundle();
        // The row is read at click time from the position captured when the listener was built, so
        // the extras reflect whatever the list holds at that index now.
        bundle.putString("COMPONENT_ID", adapter.components.get(position).title);
        bundle.putString("COMPONENT_NAME", adapter.components.get(position).subtitle);
        bundle.putString("COMPLEX_SCHOOL_ID", adapter.listType);
        in.putExtras(bundle);
        adapter.context.startActivity(in);
    }
}
