/*
 * Decides what tapping a row's photo does in the vehicle details list, based on the session flag
 * from SessionPreferences and the user type and designation code in UserSession. Depending on
 * these it opens a retake-or-view dialog, a view-only dialog, or asks the screen to open the
 * camera, in some cases after a ten-photo limit check. The photo string is column 18 of the row in
 * VehicleDetailsAdapter.items, and the camera path needs the adapter's callback to be a
 * VehicleDetailsNew.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.database.UserSession;
import app.prefs.SessionPreferences;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

public class PhotoClickListener implements View.OnClickListener {

    public final VehicleDetailsAdapter adapter;
    public final VehicleDetailsAdapter.VehicleDetailsViewHolder holder;
    public final int position;

    public PhotoClickListener(VehicleDetailsAdapter adapter, VehicleDetailsAdapter.VehicleDetailsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        String flag = SessionPreferences.getInstance((Activity) adapter.context).getFlag();
        String userType = UserSession.userType;

        // Branches are tried top to bottom and the first match wins; under the Rejected flag a
        // Mandal Education Officer whose designation code is not "05" gets the retake-or-view
        // dialog.
        if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer") && !UserSession.designationCode.equalsIgnoreCase("05")) {
            // Clearing the box fires the RemarksTextWatcher registered during binding, which also
            // blanks column 19 of this row, so the stored remark is reset along with the visible
            // one.
            holder.remarksEdit.setText("");
            adapter.showPhotoOptions(position, adapter.items.get(position).get(18));
        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("Mandal Education Officer") && UserSession.designationCode.equalsIgnoreCase("05")) {
            // With designation code "05" the photo can only be viewed.
            adapter.showPhoto(adapter.items.get(position).get(18));
        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC") && !UserSession.designationCode.equalsIgnoreCase("05")) {
            holder.remarksEdit.setText("");
            adapter.showPhotoOptions(position, adapter.items.get(position).get(18));

        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("APC") && UserSession.designationCode.equalsIgnoreCase("05")) {
            adapter.showPhoto(adapter.items.get(position).get(18));

        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && UserSession.userType.equalsIgnoreCase("District Education Officer")) {
            // A District Education Officer under the Rejected flag gets the retake option whatever
            // the designation code.
            holder.remarksEdit.setText("");
            adapter.showPhotoOptions(position, adapter.items.get(position).get(18));
        } else if (!SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") || UserSession.userType.equalsIgnoreCase("Head Master"))) {
            // Without the Rejected flag, a Mandal Education Officer or Head Master may capture.
            // The limit applies only when the first row's item name (column 6) is "Shoes": with
            // countPhotos() at 10 or more an alert blocks capture; otherwise, and for any other
            // item, the camera opens for this row.
            if (adapter.countPhotos() >= 10 && adapter.items.get(0).get(6).equals("Shoes")) {
                new AlertDialog.Builder(adapter.context)
                        .setCancelable(false)
                        .setTitle("Jagananna Vidya Kanuka")
                        .setMessage("Maximum of 10 photos are allowed to capture")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            } else
                ((VehicleDetailsNew) adapter.callback).openCamera(position);
        } else if (!SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("APC") || UserSession.userType.equalsIgnoreCase("Head Master"))) {
            // A Head Master never reaches this branch because the previous one already matches, so
            // here it serves APC users with the same shoe-photo limit.
            if (adapter.countPhotos() >= 10 && adapter.items.get(0).get(6).equals("Shoes")) {
                new AlertDialog.Builder(adapter.context)
                        .setCancelable(false)
                        .setTitle("Jagananna Vidya Kanuka")
                        .setMessage("Maximum of 10 photos are allowed to capture")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            } else
                ((VehicleDetailsNew) adapter.callback).openCamera(position);
        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("Head Master") || UserSession.userType.equalsIgnoreCase("Supplier-Others")) || UserSession.userType.equalsIgnoreCase("Supplier-Cloths")) {
            // && binds tighter than ||, so a Supplier-Cloths user lands here whatever the flag,
            // while Head Master and Supplier-Others need the Rejected flag; all of them only view
            // the photo. Combinations matched by no branch do nothing.
            adapter.showPhoto(adapter.items.get(position).get(18));
        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer") && UserSession.designationCode.equalsIgnoreCase("05"))) {
            adapter.showPhoto(adapter.items.get(position).get(18));
        } else if (SessionPreferences.getInstance((Activity) adapter.context).getFlag().equals("Rejected") && (UserSession.userType.equalsIgnoreCase("APC") && UserSession.designationCode.equalsIgnoreCase("05"))) {
            adapter.showPhoto(adapter.items.get(position).get(18));
        }

    }
}
