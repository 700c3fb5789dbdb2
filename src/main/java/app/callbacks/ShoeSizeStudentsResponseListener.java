/*
 * Handles a String server response for ShoeSizeStudentsActivity and picks one of three
 * non-cancelable alerts by RESPONSE_CODE. "200" shows the message under the app name with
 * ShoeSizeClassesOpenListener on OK, "205" uses CancelListenerOne, and any other code uses
 * CancelListenerTwo. Those three listeners receive this listener object rather than the activity.
 * Each branch, the parse-failure path included, dismisses the progress dialog before showing its
 * alert.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoeSizeStudentsResponseListener implements Response.Listener {
    public final ShoeSizeStudentsActivity activity;

    @Override
    public void onResponse(Object response) {
        // Declared outside the try but used only inside it.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject((String) response);
            String RESPONSE_CODE = jsonObject.optString("RESPONSE_CODE");
            // Read once and shown by whichever branch runs; a missing key gives an empty message.
            String RESPONSE_MESSAGE = jsonObject.optString("RESPONSE_MESSAGE");

            if (RESPONSE_CODE.equalsIgnoreCase("200")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                AlertDialog.Builder alertDialogBuilder = null;
                alertDialogBuilder = new AlertDialog.Builder(activity);
                // Not cancelable, so back or an outside touch cannot close it; only OK continues.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(activity.getString(R.string.app_name))
                        .setMessage(RESPONSE_MESSAGE)
                        .setPositiveButton("OK", new ShoeSizeClassesOpenListener(this));
                alertDialogBuilder.show();
            } else if (RESPONSE_CODE.equalsIgnoreCase("205")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                AlertDialog.Builder alertDialogBuilder = null;
                alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(RESPONSE_MESSAGE)
                        .setCancelable(false)
                        .setPositiveButton("OK", new CancelListenerOne(this));

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder alertDialogBuilder = null;
                alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(RESPONSE_MESSAGE)
                        .setCancelable(false)
                        .setPositiveButton("OK", new CancelListenerTwo(this));

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }


        } catch (JSONException e) {
            // On a parse failure the dialog is dismissed, the error logged and a message shown.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            e.printStackTrace();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage("Unable to read the server response. Please check whether the details were saved.")
                    .setCancelable(false)
                    .setPositiveButton("OK", null);
            alertDialogBuilder.create().show();
        }
    }

    public ShoeSizeStudentsResponseListener(ShoeSizeStudentsActivity mInstance) {
        this.activity = mInstance;
    }
}
