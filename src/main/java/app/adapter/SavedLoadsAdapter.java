/*
 * Lists saved loads, showing a ParcelableTriple's first, second and third values as vehicle
 * number, driver name and total quantity. Tapping a row opens PreviewQuantityActivity with that
 * row's vehicle number and flowType saved. The launch goes through listener, which is treated as a
 * SavedLoadsActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ParcelableTriple;
import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.ap.jagannavidyakanuka.suplier.SavedLoadsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class SavedLoadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Clicks do nothing while this is null; onClick casts it to SavedLoadsActivity, so any other
     * implementation throws ClassCastException on tap.
     */
    public SavedLoadsListener listener;

    public ArrayList<ParcelableTriple> items;

    public LayoutInflater inflater;

    public SavedLoadsAdapter(Context context,ArrayList<ParcelableTriple> items) {
        inflater=LayoutInflater.from(context);
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SavedLoadsListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View item=inflater.inflate(R.layout.list_item_saved_loads,parent,false);
        return new SavedLoadViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SavedLoadViewHolder) holder).vehicleText.setText(items.get(position).first);
        ((SavedLoadViewHolder) holder).driverText.setText(items.get(position).second);
        ((SavedLoadViewHolder) holder).quantityText.setText(items.get(position).third);
    }

    public class SavedLoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView vehicleText;
        public TextView driverText;
        public TextView quantityText;

        public SavedLoadViewHolder(View item) {
            super(item);
            vehicleText = item.findViewById(R.id.vehicleNumber);
            driverText = item.findViewById(R.id.driverName);
            quantityText = item.findViewById(R.id.totalQuantityLoaded);
            // The holder itself listens to the whole row view, so the listener is set once per
            // holder rather than on every bind.
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener!=null){
                // getAdapterPosition can return RecyclerView.NO_POSITION while the list is being
                // updated. The vehicle number comes from the activity's savedLoads, not from
                // items, so both lists must be in the same order.
                int position=getAdapterPosition();
                SavedLoadsActivity savedLoadsActivity = (SavedLoadsActivity) listener;
                Intent intent=new Intent(savedLoadsActivity, PreviewQuantityActivity.class);
                intent.putExtra("vehicleNumber",savedLoadsActivity.savedLoads.get(position).first);
                intent.putExtra("flowType","saved");
                savedLoadsActivity.startActivity(intent);
                }
            }
        }





}
