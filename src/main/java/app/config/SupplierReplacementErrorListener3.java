/*
 * Volley error callback for the supplier replacement screen. It leaves the error unused and
 * dismisses the progress dialog only when it is present, showing and the activity is not
 * finishing. It then shows a non-cancelable alert titled with the app name and a generic retry
 * message, closed by its OK button.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;
import com.tcs.jvk.R;

public class SupplierReplacementErrorListener3 implements Response.ErrorListener {
    public final SupplierReplacementActivity activity;
    public SupplierReplacementErrorListener3(SupplierReplacementActivity activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage("Error Occurred.. Try Again..");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());
        builder.create().show();
    }
}
