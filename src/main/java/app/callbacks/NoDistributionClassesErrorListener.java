/*
 * Volley error handler for the no-distribution classes screen. If the activity's progress dialog
 * exists, is showing and the activity is not finishing, it is dismissed. The handler then shows a
 * non-cancelable alert titled with the app name that asks the user to try again. The VolleyError
 * argument is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.tcs.jvk.R;

public class NoDistributionClassesErrorListener implements Response.ErrorListener {
    public final NoDistributionClassesActivity activity;

    public NoDistributionClassesErrorListener(NoDistributionClassesActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String sa = activity.getString(R.string.app_name);
        builder.setTitle(sa);
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        DialogInterface.OnClickListener posnButnLsnr = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the alert; the activity stays open and no retry is
                // started.
                dialog.cancel();
            }
        };
        String kv = "OK";
        builder.setPositiveButton(kv, posnButnLsnr);
        AlertDialog ac = builder.create();
        ac.show();
    }
}
