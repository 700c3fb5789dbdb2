/*
 * Volley error handler for ReplacementActivity: it dismisses the progress dialog, then shows a
 * non-cancelable dialog with the app name and a generic retry message. The VolleyError is never
 * inspected, so timeouts, lost connections and server errors all get the same text. OK only closes
 * the dialog, leaving the user on the screen; nothing is retried automatically.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.ReplacementActivity;
import com.tcs.jvk.R;

public class ReplacementErrorListener2 implements Response.ErrorListener {

    public final ReplacementActivity activity;


    public ReplacementErrorListener2(ReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        final ProgressDialog progressDialog1 = activity.progressDialog;
        // The guard skips dismissal when there is no dialog, it is already hidden, or the activity
        // is finishing.
        if (progressDialog1 != null && progressDialog1.isShowing() && !activity.isFinishing())
            progressDialog1.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        // title, message, not cancelable, positive button
        builder.setTitle(title);
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();

    }
}
