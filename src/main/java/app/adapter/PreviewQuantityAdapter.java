/*
 * Binds saved supply preview rows to a RecyclerView and lets the user flag a saved row as deleted.
 * Each holder hides the school and mandal groups by user type and wires a delete icon to a confirm
 * dialog. On OK the dialog reaches the hosting PreviewQuantityActivity through callback, updates
 * the matching SAVED_DETAILS_SUPPLY row, shows a message and removes the item from that activity's
 * previewItems list. Deletion needs callback to be set to a PreviewQuantityActivity; otherwise OK
 * only closes the dialog.
 */
package app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppState;
import app.config.PreviewCancelListener;
import app.database.DatabaseHelper;
import app.database.SupplyDatabase;
import app.model.PreviewItem;
import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists saved supply rows for preview. Which columns show depends on AppState.userType,
 * which is read when each holder is created and each row is bound.
 */
public class PreviewQuantityAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	public ArrayList<PreviewItem> items;
	public Context context;
	
	public interface PreviewQuantityCallback {
	}
	
	/**
	 * Not set by the constructor. The delete and row click handlers cast it to
	 * PreviewQuantityActivity, so any other implementation throws ClassCastException when used.
	 */
	public PreviewQuantityCallback callback;
	
	public PreviewQuantityAdapter(Context context, ArrayList<PreviewItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.list_item_preview_quantity, parent, false);
		return new PreviewQuantityHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PreviewQuantityHolder viewHolder = (PreviewQuantityHolder)holder;
		viewHolder.districtText.setText(items.get(position).districtName);
		viewHolder.mandalText.setText(items.get(position).mandalName);
		// The school text is only filled for Supplier-Others, the one user type whose holders keep
		// the school group visible.
		if (AppState.userType.equalsIgnoreCase("Supplier-Others"))
			viewHolder.schoolText.setText(items.get(position).schoolName);
		viewHolder.itemNameText.setText(items.get(position).itemName);
		viewHolder.itemSizeText.setText(items.get(position).sizeText);
		viewHolder.itemQuantityText.setText(items.get(position).itemQuantity);
		viewHolder.boxQuantityText.setText(items.get(position).boxQuantity);
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}

	public class PreviewQuantityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView districtText, mandalText, schoolText;
		public TextView itemNameText, itemSizeText, itemQuantityText, boxQuantityText;
		public LinearLayout schoolLayout, mandalLayout;
		public ImageView deleteButton;
		
		public PreviewQuantityHolder(View itemView) {
			super(itemView);
			districtText = (TextView)itemView.findViewById(R.id.districtPQTv);
			mandalText = (TextView)itemView.findViewById(R.id.mandalPQTv);
			schoolText = (TextView)itemView.findViewById(R.id.complexSchoolPQTv);
			itemNameText = (TextView)itemView.findViewById(R.id.itemNamePQTv);
			itemSizeText = (TextView)itemView.findViewById(R.id.itemSizePQTv);			
			itemQuantityText = (TextView)itemView.findViewById(R.id.itemQuantityPQTv);
			schoolLayout = (LinearLayout)itemView.findViewById(R.id.schoolView);
			mandalLayout = (LinearLayout)itemView.findViewById(R.id.mandalView);
			boxQuantityText = (TextView)itemView.findViewById(R.id.boxQuantityPQTv);
			itemView.setOnClickListener(this);
			// Visibility is fixed once per holder at creation. A later change to
			// AppState.userType does not alter holders that already exist.
			if (!AppState.userType.equalsIgnoreCase("Supplier-Others"))
				schoolLayout.setVisibility(View.GONE);
			// Supplier-Dictionary holders hide the mandal group too, and their school group is
			// also hidden because the type is not Supplier-Others.
			if (AppState.userType.equalsIgnoreCase("Supplier-Dictionary"))
				mandalLayout.setVisibility(View.GONE);
			deleteButton = (ImageView)itemView.findViewById(R.id.deleteItemPQ);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final AlertDialog dialog = new AlertDialog.Builder(context).create();
					dialog.setTitle("Vidya Kanuka");
					dialog.setMessage("Do you want to delete the item?");
					// Not cancelable, so the user must pick CANCEL or OK.
					dialog.setCancelable(false);
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface di, int item) {
			            	di.dismiss();						
			            }
			        });
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface di, int item) {
			            	if (callback != null) {
								// Position is read when OK is pressed, so it reflects removals
								// made since the row was bound.
								int position = getAdapterPosition();
								PreviewQuantityActivity cb = (PreviewQuantityActivity)callback;
								SupplyDatabase dataStore = cb.dataStore;
								String vehicleNumber = cb.previewItems.get(position).vehicleNumber;
								String districtId = cb.previewItems.get(position).districtId;
								String mandalId = cb.previewItems.get(position).mandalId;
								String schoolCode = cb.previewItems.get(position).schoolCode;
								String itemId = cb.previewItems.get(position).itemId;
								String size = cb.previewItems.get(position).size;
								// Opens a writable database from the shared DatabaseHelper
								// instance and stores it on the activity's SupplyDatabase before
								// the update.
								dataStore.database = DatabaseHelper.getInstance(dataStore.context).getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
								// mark the saved row as deleted
								try {
									ContentValues values = new ContentValues();
									values.put("Flag", "Y");
									// The seven arguments follow the placeholders in order. The
									// user name comes from AppState and the rest from the preview
									// item, with schoolCode matched against UDISECode. Only Flag
									// changes, so the row stays in the table.
									String[] args = {AppState.userName, vehicleNumber, districtId, mandalId, schoolCode, itemId, size};
									dataStore.database.update("SAVED_DETAILS_SUPPLY", values,
											"UserName=? AND VehicleNumber=? AND DistrictID=? AND MandalID=? AND UDISECode=? AND ItemID=? AND Size=?",
											args);
								} catch (Exception e) {
									// An exception from the update is only printed; the message
									// and the list removal below still run.
									e.printStackTrace();
								}
								// show message
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(cb);
								alertDialog.setMessage("Item deleted successfully");
								alertDialog.setCancelable(false);
								// PreviewCancelListener receives the activity and handles OK on
								// the message.
								alertDialog.setPositiveButton("OK", new PreviewCancelListener(cb));
								alertDialog.create().show();
								// Removal and notification go through the activity's list and
								// adapter, not this adapter's items field.
								cb.previewItems.remove(position);
								cb.adapter.notifyItemRangeRemoved(position, 1);
								// When the last item is gone, the submitPreview view is hidden.
								if (cb.previewItems.size() == 0)
									cb.findViewById(R.id.submitPreview).setVisibility(View.GONE);
							}
			            }
			        });
					dialog.show();
				}
			});
		}

		@Override
		public void onClick(View v) {
			if (callback != null) {
				getAdapterPosition();
				Objects.requireNonNull((PreviewQuantityActivity)callback);
			}
		}
	}
}
