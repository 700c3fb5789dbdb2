/*
 * Parses the replacement submission response string and shows one non-cancelable alert chosen by
 * RESPONSE_CODE. Code 200 shows the server message with OpenReplacementDashboardClick on its
 * button, and 205 uses ReplacementLoginRedirectListener. Every other code uses
 * ReplacementCancelListener, while parse errors and missing keys end in the activity's
 * showMessage.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ReplacementActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class ReplacementResponseListener implements Response.Listener {
    private final ReplacementActivity activity;

    public ReplacementResponseListener(ReplacementActivity replacementActivity) {
        this.activity=replacementActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The request is expected to deliver the raw response text, which is parsed below.
        String jsonObject2= (String) response;
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            JSONObject jsonObject = new JSONObject(jsonObject2);
            // getString throws when RESPONSE_CODE is absent, so such a response goes to the catch
            // block rather than the else branch.
            String responseCode=jsonObject.getString("RESPONSE_CODE");
            if(responseCode.equalsIgnoreCase("200")) {
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
                // Uses the platform alert builder here, while the other two branches use the
                // AndroidX one.
                alert.setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(jsonObject.getString("RESPONSE_MESSAGE")).setNegativeButton("Ok", new OpenReplacementDashboardClick(activity)).show();
            }else if (responseCode.equalsIgnoreCase("205")) {
                // The dialog was already dismissed above, so this guarded check normally does
                // nothing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = jsonObject.getString("RESPONSE_MESSAGE");
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ReplacementLoginRedirectListener(
                        activity));
                builder.create().show();

            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A missing RESPONSE_MESSAGE also throws here and is reported through the
                // exception message.
                String message = jsonObject.getString("RESPONSE_MESSAGE");
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ReplacementCancelListener(
                        activity));
                builder.create().show();

            }

        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            activity.showMessage("Exception Occurred");

            e.printStackTrace();
        }
    }
}
