/*
 * Dialog button handler that closes the dialog and opens ItemDetailsActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.ap.jagannavidyakanuka.activity.Delivery_Acceptance;
import com.ap.jagannavidyakanuka.suplier.ItemDetailsActivity;

public class DeliveryAcceptanceDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used only as the context that starts the next activity.
     */
    public final Delivery_Acceptance activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ItemDetailsActivity.class);
        // If an ItemDetailsActivity is already in the task, every activity above it, including
        // this one, is cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public DeliveryAcceptanceDialogListener(Delivery_Acceptance mInstance) {
        this.activity = mInstance;
    }
}
