/*
 * Lists loads held as ParcelableDetails, with each row showing the record's five string fields in
 * order. When a listener is set, a tap treats it as the AllLoadsActivity and opens
 * AllLoadsDetailsActivity with the load id under the "tempLoadID" extra. That id comes from the
 * activity's own loads list, not from this adapter's items. For the tap to open the row it shows,
 * both lists must therefore be in the same order.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ParcelableDetails;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class LoadsAdapter extends RecyclerView.Adapter{


    public ArrayList<ParcelableDetails> items ;
    public LayoutInflater inflater;
    /**
     * Stays null unless the caller assigns it, and taps are ignored while it is null. It must be
     * an AllLoadsActivity, or the cast in onClick throws ClassCastException.
     */
    public LoadClickListener listener;


    public LoadsAdapter(Context context, ArrayList<ParcelableDetails> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }


    public class LoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView componentName,supplierName,loadId,suppliedQty,submittedQty;

        public LoadViewHolder(View itemView) {
            super(itemView);
            componentName = itemView.findViewById(R.id.componentNameTv);
            supplierName = itemView.findViewById(R.id.supplierNameTv);
            loadId = itemView.findViewById(R.id.loadIDTV);
            suppliedQty = itemView.findViewById(R.id.suppliedQtyTv);
            submittedQty = itemView.findViewById(R.id.submittedQtyTv);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(listener!=null){
                // Resolved when the tap happens, so it follows inserts and removals. It is
                // RecyclerView.NO_POSITION (-1) when the holder has no current position.
                int position = getAdapterPosition();
                // the listener is the hosting activity, which opens the details of the clicked load
                AllLoadsActivity activity = (AllLoadsActivity) listener;
                Intent intent = new Intent(activity, AllLoadsDetailsActivity.class);
                intent.putExtra("tempLoadID", activity.loads.get(position).third);
                activity.startActivity(intent);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_allloads,parent,false);
        return new LoadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadViewHolder loadViewHolder = (LoadViewHolder) holder;

        // ParcelableDetails(componentName,supplierName,loadId,suppliedQty,submittedQty)
        loadViewHolder.componentName.setText(items.get(position).first);
        loadViewHolder.supplierName.setText(items.get(position).second);
        loadViewHolder.loadId.setText(items.get(position).third);
        loadViewHolder.suppliedQty.setText(items.get(position).fourth);
        loadViewHolder.submittedQty.setText(items.get(position).fifth);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface  LoadClickListener{

    }
}
