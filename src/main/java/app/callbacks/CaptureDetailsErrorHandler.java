/*
 * Volley error listener for the Capture_Details screen. On any failed request it closes the
 * activity's progress dialog when one is showing and the activity is not finishing. It then shows
 * an alert titled with the app name and a fixed retry message. Only the OK button closes the
 * alert. The VolleyError itself is never read.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.tcs.jvk.R;

public class CaptureDetailsErrorHandler implements Response.ErrorListener {
    public final Capture_Details activity;

    public CaptureDetailsErrorHandler(Capture_Details activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // This is skipped once the activity is finishing, so the dialog is not touched while
            // its window is being torn down.
            if (!activity.isFinishing())
                activity.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
