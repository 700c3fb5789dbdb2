/*
 * Button handler for a PreviewQuantityActivity dialog that just cancels the dialog when clicked.
 */
package app.config;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

public class PreviewQuantityCancelListener implements DialogInterface.OnClickListener{
    public PreviewQuantityCancelListener(PreviewQuantityActivity previewQuantityActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button routed here only cancels; no request is made and no screen changes.
        dialog.cancel();
    }
}
