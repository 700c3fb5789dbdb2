/*
 * Dialog button handler that only cancels the dialog; the preview screen passed to the constructor
 * is not stored.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

public class PreviewCancelListener implements DialogInterface.OnClickListener {
    public PreviewCancelListener(PreviewQuantityActivity previewQuantityActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
