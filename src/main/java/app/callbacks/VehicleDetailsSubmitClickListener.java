/*
 * Validates the received-item rows of VehicleDetailsNew before submission and then starts location
 * capture. Each row in details.items is a list of strings: index 16 holds quality, 17 whether
 * quantity matched, 18 an image value and 19 remarks. The first missing value stops validation and
 * is shown through showMessageDialog. When every row passes, emptyText and rejectedNoText are set
 * and requestLocation is called. This happens at once if no row is rejected, or after the user
 * confirms the rejection otherwise.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

public class VehicleDetailsSubmitClickListener implements View.OnClickListener{

    public final VehicleDetailsNew details;

    public VehicleDetailsSubmitClickListener(VehicleDetailsNew details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        // Both fields are cleared at the start, so a click that fails validation leaves them
        // empty.
        details.emptyText = "";
        details.rejectedNoText = "";

        boolean hasEmptyValue = false;
        // This is the default message. Each failing check below sets its own text before breaking
        // out of the loop.
        String msg = "Please enter remarks";

        // The size is checked before index 6 of the first row is read.
        // "Shoes" lists of more than 10 rows skip the image checks and need only 18 or 19 filled.
        if (details.items.size() > 10 && details.items.get(0).get(6).equals("Shoes")){
            for (int i = 0; i < details.items.size(); i++) {
                // For a non-null string equals(null) is false, so the empty-length test is what
                // triggers this branch.
                if (details.items.get(i).get(16).equals(null) || details.items.get(i).get(16).length() == 0) {
                    hasEmptyValue = true;
                    msg = "Please select quality of the item(s)";
                    break;
                } else if (details.items.get(i).get(17).equals(null) || details.items.get(i).get(17).length() == 0) {
                    hasEmptyValue = true;
                    msg = "Please select whether quantity received as specified or not";
                    break;
                } else if ((details.items.get(i).get(18).equals(null)|| details.items.get(i).get(18).length() == 0) && (details.items.get(i).get(19).equals(null)|| details.items.get(i).get(19).length() == 0)) {
                    hasEmptyValue = true;
                    msg = "Please enter remarks";
                    break;
                }
            }
        }else {
            for (int i = 0; i < details.items.size(); i++) {
                if (details.items.get(i).get(16).equals(null) || details.items.get(i).get(16).length() == 0) {
                    hasEmptyValue = true;
                    msg = "Please select quality of the item(s)";
                    break;
                } else if (details.items.get(i).get(17).equals(null) || details.items.get(i).get(17).length() == 0) {
                    hasEmptyValue = true;
                    msg = "Please select whether quantity received as specified or not";
                    break;
                } else if ((details.items.get(i).get(16).equalsIgnoreCase("No") || details.items.get(i).get(17).equalsIgnoreCase("No")) && (details.items.get(i).get(18).equals(null)|| details.items.get(i).get(18).length() == 0)) {
                    hasEmptyValue = true;
                    msg = "Please capture image";
                    break;
                } else if ((details.items.get(i).get(16).equalsIgnoreCase("No") || details.items.get(i).get(17).equalsIgnoreCase("No")) && (details.items.get(i).get(18).equals(null) || details.items.get(i).get(18).contains("https"))) {
                    hasEmptyValue = true;
                    msg = "Please capture image";
                    break;
                } else if ((details.items.get(i).get(19).equals(null) || details.items.get(i).get(19).length() == 0)) {
                    hasEmptyValue = true;
                    msg = "Please enter remarks";
                    break;
                }
            }
        }

        if (hasEmptyValue){
            details.showMessageDialog(msg);
        }else {
            boolean hasReceived = true;

            // Unlike the validation above, this test is case-sensitive. Only an exact "No" counts
            // as a rejection, so "no" passes as received.
            for (int i = 0; i < details.items.size() ; i++) {
                if (details.items.get(i).get(16).equals("No") || details.items.get(i).get(17).equals("No")) {
                    hasReceived = false;
                    break;
                }
            }
            // If every row is accepted, location is requested at once. Otherwise the user must
            // confirm the rejection first, and Cancel leaves emptyText at "no" and rejectedNoText at
            // "Submit".
            if(hasReceived){
                details.emptyText = "yes";
                details.rejectedNoText = "Proceed to enter quantity";
                details.requestLocation();
            }else{
                details.emptyText = "no";
                details.rejectedNoText = "Submit";
                // The confirmation dialog cannot be closed by back or an outside touch. Only
                // Cancel or OK closes it.
                new AlertDialog.Builder(details).setCancelable(false).setTitle(details.getResources().getString(R.string.app_name)).setMessage("The load will be rejected. Do you want to proceed ?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Location is requested only after the user accepts the rejection.
                        details.requestLocation();
                    }
                }).show();

            }
        }
    }


}
