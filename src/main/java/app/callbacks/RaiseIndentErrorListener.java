/*
 * Handles a failed raise-indent network request. It closes the activity's progress dialog when the
 * dialog is still showing and the activity is not finishing. It then shows a non-cancelable alert
 * titled with the app name that asks the user to try again. The VolleyError itself is not read, so
 * every failure kind produces the same message.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.tcs.jvk.R;

public class RaiseIndentErrorListener implements Response.ErrorListener {

    public final RaiseIndentActivity activity;

    public RaiseIndentErrorListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            if (!activity.isFinishing()){
                activity.progressDialog.dismiss();
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.app_name);
        // The builder keeps title, message and buttons in its alert parameters
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage("Error Occurred.. Try Again..");
        dialogBuilder.setCancelable(false);
        // OK only cancels the alert, so the user stays on the raise-indent screen to retry.
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
