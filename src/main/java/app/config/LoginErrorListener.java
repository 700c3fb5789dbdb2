/*
 * Handles a failed Volley login request. It hides the login screen's progress dialog, then shows
 * an alert titled with the app name that asks the user to try again.
 */
package app.config;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

public class LoginErrorListener implements Response.ErrorListener{
    /**
     * Login screen that owns the progress dialog and serves as the alert's context.
     */
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed only while it is showing and the activity is not finishing,
        // because dismissing a dialog whose window is being torn down can throw.
        if (activity.progressDialog!=null && activity.progressDialog.isShowing() && !activity.isFinishing()){
            activity.progressDialog.dismiss();
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.app_name);
        alert.setTitle(title);
        alert.setMessage("Error Occurred.. Try Again..");
        // Back and outside taps cannot close the alert, so only the OK button, which just cancels
        // it, leaves it.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.create().show();

    }
}
