/*
 * Volley success handler for the raise-indent submission. It closes the progress dialog first,
 * then parses RESPONSE_CODE and RESPONSE_MESSAGE and shows the message in a non-cancelable alert.
 * The code picks the OK handler: 200 goes to RaiseIndentDashboardListener, 203 to
 * RaiseIndentRestartListener, 205 to RaiseIndentLoginListener, and anything else to
 * RaiseIndentLoginListener2. Parse failures show "Exception Occurred".
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class RaiseIndentResponseListener implements Response.Listener {
    public final RaiseIndentActivity activity;

    public RaiseIndentResponseListener(RaiseIndentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String jsonRespo = (String) response;

        try {
            // The dialog is closed before parsing, so it is already gone when parsing throws; the
            // catch block's check then finds it not showing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            JSONObject donvor = new JSONObject(jsonRespo);
            // getString throws JSONException when either key is missing, so a reply lacking
            // RESPONSE_MESSAGE goes to the catch even with code 200.
            String vendordistributionstatus = donvor.getString("RESPONSE_CODE");
            String indentsmessage = donvor.getString("RESPONSE_MESSAGE");
            // The codes are compared as text without case, so "200" matches but a numeric 200.0
            // rendered as "200.0" would not.
            if (vendordistributionstatus.equalsIgnoreCase("200")) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(indentsmessage)
                        .setCancelable(false)
                        .setPositiveButton("OK", new RaiseIndentDashboardListener(activity))
                        .show();
            } else if (vendordistributionstatus.equalsIgnoreCase("203")) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(indentsmessage)
                        .setCancelable(false)
                        .setPositiveButton("OK", new RaiseIndentRestartListener(activity))
                        .show();
            } else if (vendordistributionstatus.equalsIgnoreCase("205")) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(indentsmessage)
                        .setCancelable(false)
                        .setPositiveButton("OK", new RaiseIndentLoginListener(activity))
                        .show();
            } else {

                // Every code besides 200, 203 and 205, including an empty one, ends up here.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(indentsmessage)
                        .setCancelable(false)
                        .setPositiveButton("OK", new RaiseIndentLoginListener2(activity))
                        .show();

            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.showAlert("Exception Occurred");

            e.printStackTrace();
        }
    }
}
