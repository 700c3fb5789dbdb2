/*
 * Volley error callback for Component_DetailsActivity. It hides the activity's progress dialog if
 * that is still showing. It then shows a non-cancelable alert with a generic retry message, whose
 * OK button only cancels the alert. The VolleyError itself is never inspected.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.tcs.jvk.R;

public class ComponentDetailsErrorListener implements Response.ErrorListener {
    public final Component_DetailsActivity activity;
    public ComponentDetailsErrorListener(Component_DetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The isFinishing test avoids touching a dialog whose window is being torn down along with
        // the activity.
        if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Error Occurred.. Try Again..")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }
}
