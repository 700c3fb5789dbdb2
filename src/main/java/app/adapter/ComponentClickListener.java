/*
 * Launches the component details screen for a tapped row of a ComponentListAdapter2, copying three
 * string fields of that row's ItemSummary into the intent extras.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

public class ComponentClickListener implements View.OnClickListener {

    public final ComponentListAdapter2 adapter;
    public final int position;

    public ComponentClickListener(ComponentListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(adapter.context, Component_DetailsActivity.class);
        Bundle bundle = new Bundle();
        // Keys map to fields as written: date goes out as COMPONENT_ID, status as COMPONENT_NAME
        // and name as LOAD_ID, matching the status and name texts the adapter shows on the card.
        bundle.putString("COMPONENT_ID", adapter.items.get(position).date);
        bundle.putString("COMPONENT_NAME", adapter.items.get(position).status);
        bundle.putString("LOAD_ID", adapter.items.get(position).name);
        in.putExtras(bundle);
        adapter.context.startActivity(in);
    }
}
