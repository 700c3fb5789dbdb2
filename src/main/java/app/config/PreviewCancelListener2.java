/*
 * Dialog button handler for preview replies that only cancels its own dialog, with no navigation
 * or state change.
 */
package app.config;

import android.content.DialogInterface;

public class PreviewCancelListener2 implements DialogInterface.OnClickListener
{
    public PreviewCancelListener2(PreviewResponseListener owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
