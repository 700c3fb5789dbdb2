/*
 * Shows one dashboard row per ComponentQuantity. onCreateViewHolder inflates each row with the
 * inflater built in the constructor. onBindViewHolder picks the row's background and icon from
 * componentCode, fills the name and four quantity texts, and gives parentLayout a
 * LoadItemClickListener built from this adapter and the row's position. DashboardViewHolder looks
 * up its views once and also registers itself as the click listener for the whole row view. Its
 * onClick only runs its body after the public listener field has been set from outside.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import app.model.ComponentQuantity;

/**
 * The list passed to the constructor is kept as the same object rather than copied, and
 * getItemCount reads its size on every call, so changes to it must be followed by the usual
 * RecyclerView notify calls.
 */
public class DashboardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ComponentQuantity> items;
    public LayoutInflater inflater;
    public Context context;


    public OnItemClickListener listener;


    public interface OnItemClickListener {
    }


    public DashboardAdapter2(Context context, ArrayList<ComponentQuantity> ibp) {
        // One inflater is built from the constructor's context and reused for every row created
        // later.
        this.inflater = LayoutInflater.from(context);
        this.items = ibp;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own layout parameters apply.
        View view = this.inflater.inflate(R.layout.list_item_preview_dashboard, parent, false);
        return new DashboardViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder returns a DashboardViewHolder for every
        // viewType.
        DashboardAdapter2.DashboardViewHolder viewHolder = (DashboardAdapter2.DashboardViewHolder) holder;
        String holderName = this.items.get(position).componentName;
        // Background and icon depend on the component code
        if (this.items.get(position).componentCode.equalsIgnoreCase("01")) {
            // Codes are matched ignoring case, and a null componentCode throws here. Only 01 and
            // 03 recolour the two divider lines. For 02, 04, 05 and 06, a recycled row keeps
            // whatever line colours it had before. For a code outside 01–06, the row keeps the old
            // background, icon and name. Codes 03 and 06 share the book drawables, for example.
            viewHolder.parentLayout
                    .setBackground(context.getDrawable(R.drawable.bag_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.bag_new));
            viewHolder.lineOne.setBackgroundColor(Color.parseColor("#C0C1C4"));
            viewHolder.lineTwo.setBackgroundColor(Color.parseColor("#C0C1C4"));
        } else if (this.items.get(position).componentCode.equalsIgnoreCase("03")) {
            viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.book_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.books_new));
            viewHolder.lineOne.setBackgroundColor(Color.parseColor("#F3ACAA"));
            viewHolder.lineTwo.setBackgroundColor(Color.parseColor("#F3ACAA"));
        } else if (this.items.get(position).componentCode.equalsIgnoreCase("04")) {
            viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.shoe_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.shoes_new));
        } else if (this.items.get(position).componentCode.equalsIgnoreCase("02")) {
            viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.belt_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.belt_new));
        } else if (this.items.get(position).componentCode.equalsIgnoreCase("05")) {
            viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.uniform_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.uniform_new));
        } else if (this.items.get(position).componentCode.equalsIgnoreCase("06")) {
            viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.book_bg));
            viewHolder.itemNameText.setText(items.get(position).componentName);
            viewHolder.itemIcon.setBackground(context.getDrawable(R.drawable.books_new));
        }
        // The four quantity texts are set for every row, whatever its code, so recycled rows never
        // show stale quantities.
        viewHolder.indentedQtyText.setText(this.items
                .get(position).indentedQty);
        viewHolder.transitQtyText.setText(this.items
                .get(position).transitQty);
        viewHolder.balanceQtyText.setText(this.items
                .get(position).balanceQty);
        viewHolder.deliveredQtyText.setText(this.items
                .get(position).deliveredQty);


        ((DashboardAdapter2.DashboardViewHolder) holder).parentLayout.setOnClickListener(
                new LoadItemClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        // Returns the size of the shared list as it is at call time.
        return this.items.size();
    }


    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView itemIcon;
        public TextView itemNameText, indentedQtyText, transitQtyText, balanceQtyText, deliveredQtyText;
        public View lineOne, lineTwo;
        public LinearLayout parentLayout;


        /**
         * Views are looked up once per holder. Each cast must match the view type declared in
         * list_item_preview_dashboard, or construction fails with ClassCastException.
         */
        public DashboardViewHolder(View itemView) {
            super(itemView);
            this.lineOne = itemView.findViewById(R.id.vline1);
            this.lineTwo = itemView.findViewById(R.id.vline2);
            this.itemIcon = (ImageView) itemView.findViewById(R.id.itemIcon);
            this.itemNameText = (TextView) itemView.findViewById(R.id.itemName);
            this.indentedQtyText = (TextView) itemView.findViewById(R.id.indentedQty);
            this.transitQtyText = (TextView) itemView.findViewById(R.id.transitQty);
            this.balanceQtyText = (TextView) itemView.findViewById(R.id.balanceQty);
            this.deliveredQtyText = (TextView) itemView.findViewById(R.id.deliveredQty);
            this.parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLo);
            LinearLayout linearLayout = (LinearLayout) itemView
                    .findViewById(R.id.superparentLo);
            itemView.setOnClickListener(this);
        }


        /**
         * Does nothing while listener is null. This class never assigns that field, so it has to
         * be set from outside.
         */
        @Override
        public void onClick(View v) {
            if (DashboardAdapter2.this.listener != null) {
                int position = getAdapterPosition();
                NewDashboardActivity activity = (NewDashboardActivity) DashboardAdapter2.this.listener;
            }
        }
    }
}
