/*
 * Volley error callback for ItemsFeedbackActivity: it closes the activity's progress dialog when
 * that is safe, then shows a non-cancelable alert titled with the app name that closes only
 * through its OK button. The VolleyError itself is neither inspected nor shown.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.tcs.jvk.R;

public class ItemsFeedbackErrorListener2 implements Response.ErrorListener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackErrorListener2(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissing only an existing, visible dialog of an activity that is not finishing avoids
        // touching a window that is being torn down.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}
