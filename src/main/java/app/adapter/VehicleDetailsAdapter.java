/*
 * Shows the items of one vehicle load as editable cards with quantities, two yes/no questions, a
 * photo and a remarks box, each row being a list of strings read by fixed column. Binding fills
 * the views from the row, locks or unlocks the inputs for the current user and session flag, and
 * attaches per-row listeners built with the row's position. PhotoClickListener calls the photo
 * dialogs and countPhotos here, and the camera is reached by casting the callback to
 * VehicleDetailsNew, so the callback must be that screen.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.UserSession;
import app.prefs.SessionPreferences;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.activity.ViewphotoActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

public class VehicleDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ArrayList<String>> items;
    /**
     * PhotoCallback declares no methods, so this serves only as a handle that callers cast to
     * VehicleDetailsNew to open the camera.
     */
    public PhotoCallback callback;

    public VehicleDetailsAdapter(Context context, ArrayList<ArrayList<String>> items, PhotoCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_new_vwhicle_details_listitem, parent, false);
        return new VehicleDetailsViewHolder(view, callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VehicleDetailsViewHolder detailsHolder = (VehicleDetailsViewHolder) holder;
        // Columns read here: 6 item name, 10 quantity supplied, 14 size, 20 supplied boxes, 16 and
        // 17 the two answers, 18 the photo and 19 the remarks.
        detailsHolder.itemNameText.setText(items.get(position).get(6));
        detailsHolder.suppliedText.setText(items.get(position).get(10));
        detailsHolder.sizeText.setText(items.get(position).get(14));
        detailsHolder.boxesText.setText(items.get(position).get(20));

        // Column 18 is drawn inline, treated as Base64 image data, only when it is non-empty and
        // does not contain https.
        if (!(items.get(position).get(18).length() == 0) && !items.get(position).get(18).contains("https")) {
            Bitmap bitmap = null;
            try {
                byte[] imageByteArray = Base64.decode(items.get(position).get(18), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            } catch (Exception e) {
                e.getMessage();
            }
            detailsHolder.captureImage.setImageBitmap(bitmap);
        }

        // Only the exact strings "Yes" and "No" select a button; any other value leaves the
        // group's check state as it was.
        if (items.get(position).get(16).equals("Yes"))
            detailsHolder.q1Group.check(R.id.rb_yes1);
        if (items.get(position).get(16).equals("No"))
            detailsHolder.q1Group.check(R.id.rb_no1);

        if (items.get(position).get(17).equals("Yes"))
            detailsHolder.q2Group.check(R.id.rb_yes2);
        if (items.get(position).get(17).equals("No"))
            detailsHolder.q2Group.check(R.id.rb_no2);

        // The old watcher must go before setText, otherwise restoring the text would fire it and
        // write into column 19 of the row it was made for.
        if (detailsHolder.remarksWatcher != null)
            detailsHolder.remarksEdit.removeTextChangedListener(detailsHolder.remarksWatcher);
        detailsHolder.remarksEdit.setText(items.get(position).get(19));

        // Because && binds tighter than ||, inputs lock when the flag is Rejected and the user is
        // Head Master or Supplier-Others, when the user is Supplier-Cloths whatever the flag, or
        // when the flag is Rejected and the user is a Mandal Education Officer or APC with
        // designation code "05"; the Rejected-or-not-Head-Master test always holds in that last
        // case.
        if (SessionPreferences.getInstance((Activity) context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("Head Master") || UserSession.userType.equalsIgnoreCase("Supplier-Others")) || UserSession.userType.equalsIgnoreCase("Supplier-Cloths") || (SessionPreferences.getInstance((Activity) context).getFlag().equals("Rejected") || !UserSession.userType.equalsIgnoreCase("Head Master")) && ((SessionPreferences.getInstance((Activity) context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer") && UserSession.designationCode.equalsIgnoreCase("05")) || (SessionPreferences.getInstance((Activity) context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC") && UserSession.designationCode.equalsIgnoreCase("05")))) {
            detailsHolder.q1Group.setEnabled(false);
            detailsHolder.q1YesButton.setEnabled(false);
            detailsHolder.q2YesButton.setEnabled(false);
            detailsHolder.q1NoButton.setEnabled(false);
            detailsHolder.q2NoButton.setEnabled(false);
            detailsHolder.q1Group.setClickable(false);
            detailsHolder.q2Group.setClickable(false);
            detailsHolder.q2Group.setEnabled(false);
            // The photo stays tappable while locked so PhotoClickListener can still give view-only
            // access.
            detailsHolder.captureImage.setClickable(true);
            detailsHolder.captureImage.setEnabled(true);
            detailsHolder.remarksEdit.setEnabled(false);
        } else {
            detailsHolder.q1Group.setEnabled(true);
            detailsHolder.q2Group.setEnabled(true);
            detailsHolder.captureImage.setEnabled(true);
            detailsHolder.remarksEdit.setEnabled(true);
            detailsHolder.q1YesButton.setEnabled(true);
            detailsHolder.q2YesButton.setEnabled(true);
            detailsHolder.q1NoButton.setEnabled(true);
            detailsHolder.q2NoButton.setEnabled(true);
        }

        // Each listener is created with this bind's position, so it acts on the row just bound.
        detailsHolder.q1Group.setOnCheckedChangeListener(new FirstYesNoListener(this, position));
        detailsHolder.q2Group.setOnCheckedChangeListener(new SecondYesNoListener(this, position));
        detailsHolder.captureImage.setOnClickListener(new PhotoClickListener(this, detailsHolder, position));
        // The watcher is added only after the text is restored, so binding itself does not rewrite
        // column 19.
        detailsHolder.remarksWatcher = new RemarksTextWatcher(this, position);
        detailsHolder.remarksEdit.addTextChangedListener(detailsHolder.remarksWatcher);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position and its listeners and view state stay with that row.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class VehicleDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView itemNameText, suppliedText, sizeText, boxesText;
        public EditText remarksEdit;
        public RadioGroup q1Group, q2Group;
        public RadioButton q1YesButton, q1NoButton, q2YesButton, q2NoButton;
        public ImageView captureImage;
        public TextWatcher remarksWatcher;

        public VehicleDetailsViewHolder(View view, PhotoCallback callback) {
            super(view);

            itemNameText = view.findViewById(R.id.tvitemname);
            suppliedText = view.findViewById(R.id.tvquantitysupllied);
            EditText receivedEdit = view.findViewById(R.id.etquantityreceived);
            remarksEdit = view.findViewById(R.id.et_remarks);
            q1Group = view.findViewById(R.id.rg_question1);
            q2Group = view.findViewById(R.id.rg_question2);
            captureImage = view.findViewById(R.id.iv_captureImage1);
            q1YesButton = view.findViewById(R.id.rb_yes1);
            q2YesButton = view.findViewById(R.id.rb_yes2);
            q2NoButton = view.findViewById(R.id.rb_no2);
            q1NoButton = view.findViewById(R.id.rb_no1);
            sizeText = view.findViewById(R.id.tvsize);
            CardView card = view.findViewById(R.id.card1);
            boxesText = view.findViewById(R.id.tvsuppliedboxes);
        }

        public void onClick(View view) {

        }
    }

    /**
     * Shows the photo dialog with a single View Photo button that passes the photo string as is to
     * ViewphotoActivity under the image extra.
     */
    public void showPhoto(String photo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.dialog_image1, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(itemView);

        builder.setCancelable(true).
                setPositiveButton("View Photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(context, ViewphotoActivity.class);
                        i.putExtra("image", photo);
                        context.startActivity(i);
                    }
                });
        builder.create().show();
    }

    /**
     * Same dialog as showPhoto plus a Take Photo button that asks VehicleDetailsNew to open the
     * camera for the given row; PhotoClickListener uses it when retaking is allowed.
     */
    public void showPhotoOptions(int position, String photo) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.dialog_image1, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(itemView);

        builder.setCancelable(true).
                setPositiveButton("Take Photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((VehicleDetailsNew) callback).openCamera(position);
                    }
                }).
                setNegativeButton("View Photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(context, ViewphotoActivity.class);
                        i.putExtra("image", photo);
                        context.startActivity(i);
                    }
                });
        builder.create().show();
    }

    /**
     * Declares no methods; it only types the screen passed to the adapter.
     */
    public interface PhotoCallback {

    }

    /**
     * Counts rows whose column 18 is non-null and non-empty, Base64 or URL alike; photos of "", a
     * Base64 string and a URL give 2. PhotoClickListener compares this with its limit of 10.
     */
    public int countPhotos() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get(18) != null && !items.get(i).get(18).isEmpty())
                count++;
        }
        return count;
    }
}
