/*
 * Volley error handler for the dashboard that closes the activity's progress dialog and shows a
 * fixed "try again" alert, whatever the cause of the error.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.tcs.jvk.R;

public class DashboardErrorListener2 implements Response.ErrorListener {
    public final DashboardActivity activity;

    public DashboardErrorListener2(final DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        // The dialog is dismissed only when it exists and is showing, and only while the activity
        // is not finishing, so no dismiss is attempted on an activity being torn down.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            if (!this.activity.isFinishing()) {
                this.activity.progressDialog.dismiss();
            }
        }

        // The alert is titled with the app name and does not use the VolleyError details.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        String title = this.activity.getString(R.string.app_name);
        alertDialogBuilder.setTitle(title);
        String msg = "Error Occurred.. Try Again..";
        alertDialogBuilder.setMessage(msg);
        // Not cancelable, so the alert closes only through its OK button.
        alertDialogBuilder.setCancelable(false);
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        String txt = "OK";
        alertDialogBuilder.setPositiveButton(txt, onClick);
        alertDialogBuilder.create().show();
    }
}
