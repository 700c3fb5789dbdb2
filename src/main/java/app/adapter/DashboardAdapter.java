/*
 * Binds OrderRecord entries to dashboard rows, picking a background drawable from each record's
 * orderNumber and, for two of the codes, a colour for the divider lines. Each row shows the
 * record's fields as text. A tap on a row's inner layout goes to a SupplierItemClickListener,
 * which opens DashboardActivity for that record. The context given at construction is used for
 * inflating, for loading drawables and, through the click listener, for starting the next
 * activity.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.OrderRecord;

import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter{


    public ArrayList<OrderRecord> items ;
    public LayoutInflater inflater;
    /**
     * Null unless the caller assigns it; while it is null, a tap on the whole row view does
     * nothing.
     */
    public DashboardClickListener listener;
    public Context context;


    public DashboardAdapter(Context context, ArrayList<OrderRecord> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

    }


    /**
     * Listens for taps on the whole row view, while the inner parentLayout gets its own listener
     * in onBindViewHolder.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView itemName,indentedQty,transitQty,balanceQty,deliveredQty;
        public LinearLayout parentLayout;
        public LinearLayout superParentLayout;
        public View firstLine,secondLine;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            
            firstLine = itemView.findViewById(R.id.vline1);
            secondLine = itemView.findViewById(R.id.vline2);
            itemView.findViewById(R.id.vline3);
            
            itemName = itemView.findViewById(R.id.itemNameDash);
            indentedQty = itemView.findViewById(R.id.indentedQtydash);
            transitQty = itemView.findViewById(R.id.transitQtydash);
            balanceQty = itemView.findViewById(R.id.balanceQtydash);
            deliveredQty = itemView.findViewById(R.id.deliveredQtydash);

            parentLayout = itemView.findViewById(R.id.parentLo);
            superParentLayout = itemView.findViewById(R.id.superparentLo);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(listener!=null){
                // the click is not handled beyond resolving the position and the hosting activity
                getAdapterPosition();
                // Throws ClassCastException when the listener is of any other type.
                NewDashboardSecondActivity activity = (NewDashboardSecondActivity) listener;
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_preview_second_dashboard,parent,false);
        return new DashboardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardViewHolder itemDash = (DashboardViewHolder) holder;



        // Codes "01" to "05" are matched ignoring case, and orderNumber must be non-null. Only
        // "01" and "03" set line colours, so for the other codes the divider lines keep whatever
        // colour the recycled holder last had, and an unmatched code also keeps its previous
        // background.
        if(items.get(position).orderNumber.equalsIgnoreCase("01")) {
            itemDash.superParentLayout.setBackground(context.getDrawable(R.drawable.bag_bg_s));
            itemDash.itemName.setText(items.get(position).orderId);
            itemDash.firstLine.setBackgroundColor (Color.parseColor("#C0C1C4"));
            itemDash.secondLine.setBackgroundColor(Color.parseColor("#C0C1C4"));

        }
        else if (items.get(position).orderNumber.equalsIgnoreCase("02")) {
            itemDash.superParentLayout.setBackground(context.getDrawable(R.drawable.belt_bg_s));
            itemDash.itemName.setText(items.get(position).orderId);

        }
        else if(items.get(position).orderNumber.equalsIgnoreCase("03")) {
            itemDash.superParentLayout.setBackground(context.getDrawable(R.drawable.book_bg_s));
            itemDash.itemName.setText(items.get(position).orderId);
            itemDash.firstLine.setBackgroundColor (Color.parseColor("#F3ACAA"));
            itemDash.secondLine.setBackgroundColor(Color.parseColor("#F3ACAA"));

        }
        else if(items.get(position).orderNumber.equalsIgnoreCase("04")) {
            itemDash.superParentLayout.setBackground(context.getDrawable(R.drawable.shoe_bg_s));
            itemDash.itemName.setText(items.get(position).orderId);

        }
        else if(items.get(position).orderNumber.equalsIgnoreCase("05")) {
            itemDash.superParentLayout.setBackground(context.getDrawable(R.drawable.uniform_bg_s));
            itemDash.itemName.setText(items.get(position).orderId);

        } 
        // Runs for every record and replaces the name set in the branch above; for example orderId
        // "A7" with notes "x" shows "A7 - x", and null notes show as "null".
        itemDash.itemName.setText(items.get(position).orderId+" - "+items.get(position).notes);
        // The indented column shows total, transit shows status, balance shows orderDate and
        // delivered shows customerName.
        itemDash.indentedQty.setText(items.get(position).total);
        itemDash.transitQty.setText(items.get(position).status);
        itemDash.balanceQty.setText(items.get(position).orderDate);
        itemDash.deliveredQty.setText(items.get(position).customerName);

        // A new listener per bind captures this bind's position, so a tap reads whichever record
        // sits at that index in items when it happens.
        itemDash.parentLayout.setOnClickListener(new SupplierItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declares no methods; the only use of an implementer shown is the cast in onClick.
     */
    public interface  DashboardClickListener{
        
    }
}
