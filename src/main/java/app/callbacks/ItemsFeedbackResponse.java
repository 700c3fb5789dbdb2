/*
 * Handles the feedback submission reply. It hides the progress dialog, parses the text as JSON and
 * shows RESPONSE_MESSAGE in a non-cancelable dialog. RESPONSE_CODE 200 wires the button to
 * ItemsFeedbackDashboardListener, 203 or 205 to ItemsFeedbackLoginListener, and any other code to
 * ItemsFeedbackCancelListener2. Each of these listeners is built with the activity. A malformed
 * reply goes instead to the activity's showAlert.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class ItemsFeedbackResponse implements Response.Listener {
    public final ItemsFeedbackActivity activity;

    public ItemsFeedbackResponse(ItemsFeedbackActivity activity) {
        this.activity = activity;
    }

    // Shows the server's message; the button's action depends on RESPONSE_CODE.
    @Override
    public void onResponse(Object response) {
        // StringRequest delivers the reply as a String, so this cast matches how the paired
        // request is built.
        String body = (String) response;
        try {
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            JSONObject object = new JSONObject(body);
            // getString throws JSONException when RESPONSE_CODE is absent, which sends control to
            // the catch block. Comparison ignores case, so "200" takes the success path.
            String code = object.getString("RESPONSE_CODE");
            if (code.equalsIgnoreCase("200")) {
                // The success dialog uses the platform AlertDialog with a negative button. The
                // other branches use the AndroidX builder with a positive button.
                new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage(object.getString("RESPONSE_MESSAGE")).setNegativeButton("Ok", new ItemsFeedbackDashboardListener(activity)).show();
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // For example, "203" or "205" selects the login listener, while "500" or ""
                // selects ItemsFeedbackCancelListener2. Both branches build the same dialog and
                // differ only in the listener.
                if (!code.equalsIgnoreCase("203") && !code.equalsIgnoreCase("205")) {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    // A missing RESPONSE_MESSAGE throws here and is reported through the catch
                    // block instead of this dialog.
                    String message = object.getString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new ItemsFeedbackCancelListener2(activity);
                } else {
                    ProgressDialog progress = activity.progressDialog;
                    if (progress != null && progress.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    String message = object.getString("RESPONSE_MESSAGE");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    listener = new ItemsFeedbackLoginListener(activity);
                }
                builder.setPositiveButton("OK", listener);
                builder.create().show();
            }
        } catch (Exception e) {
            // Any parse or lookup failure ends here. The progress dialog is hidden with the same
            // null, showing and finishing checks before the generic alert is shown.
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }
}
