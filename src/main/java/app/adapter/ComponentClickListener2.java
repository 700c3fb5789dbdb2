/*
 * Click handler for one row of SchoolAdapter2 that opens Component_DetailsActivity for that row's
 * school through the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

public class ComponentClickListener2 implements View.OnClickListener {

    private final SchoolAdapter2 owner;
    private final int position;

    /**
     * The position is fixed when the listener is built, so the adapter has to attach a new
     * listener each time a row is bound to another index.
     */
    public ComponentClickListener2(SchoolAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens component details for a school. The item's id becomes SCHOOL_ID and its name
        // SCHOOL_NAME.
        Intent in = new Intent(owner.context, Component_DetailsActivity.class);
        Bundle b = new Bundle();
        b.putString("SCHOOL_ID", owner.items.get(position).id);
        b.putString("SCHOOL_NAME", owner.items.get(position).name);
        in.putExtras(b);
        owner.context.startActivity(in);
    }
}
