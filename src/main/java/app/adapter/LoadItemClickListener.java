/*
 * Opens NewDashboardSecondActivity for the component at a fixed position of a DashboardAdapter2.
 * It passes the component's name, its code and its indented, balance, transit and delivered
 * quantities as intent extras.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

public class LoadItemClickListener implements View.OnClickListener {

    private final DashboardAdapter2 owner;
    private final int position;

    public LoadItemClickListener(DashboardAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context starts the activity; a context that is not an Activity would need
        // the new-task flag to do so.
        Intent intent = new Intent(owner.context, NewDashboardSecondActivity.class);
        intent.putExtra("item", owner.items.get(position).componentName);
        intent.putExtra("itemId", owner.items.get(position).componentCode);
        intent.putExtra("indented", owner.items.get(position).indentedQty);
        intent.putExtra("balance", owner.items.get(position).balanceQty);
        intent.putExtra("transit", owner.items.get(position).transitQty);
        intent.putExtra("delivered", owner.items.get(position).deliveredQty);
        owner.context.startActivity(intent);
    }
}
