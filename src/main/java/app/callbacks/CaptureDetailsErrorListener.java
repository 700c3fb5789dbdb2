/*
 * Volley failure callback for the capture-details screen. It closes the progress dialog when it is
 * safe to touch and shows one fixed retry message whatever the error was, because the VolleyError
 * is not inspected.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.tcs.jvk.R;

public class CaptureDetailsErrorListener implements Response.ErrorListener {

    public final Capture_Details activity;

    public CaptureDetailsErrorListener(Capture_Details capture_details) {
        this.activity = capture_details;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
        alertDialogBuilder.setMessage("Error Occurred.. Try Again..");
        // Not cancelable, so the user must press OK, which only cancels the alert.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());

        alertDialogBuilder.create().show();
    }
}
