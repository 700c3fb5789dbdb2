/*
 * Runs when the user presses a button on a dialog shown by the capture screen. The route depends
 * on the session's user type. A District Education Officer goes straight to the dashboard,
 * carrying the stored username. Every other user triggers a re-login request to the server, and
 * the dashboard and error listeners bound to the same activity handle its outcome. The progress
 * dialog is shown only while a request is in flight, and every failure path dismisses it.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

public class DashboardOrReloginListener implements DialogInterface.OnClickListener {

    public final Capture_Details details;
    public final JSONObject userData;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user type is matched without regard to case, so "district education officer" also
        // takes this branch. The username comes from the JSON passed to the constructor; optString
        // yields an empty string when the key is absent.
        if (UserSession.userType.equalsIgnoreCase("District Education Officer")) {
            Intent intent = new Intent(details, DashboardActivity.class);
            intent.putExtra("username", userData.optString("USERNAME"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            details.startActivity(intent);
        } else {
            String url = AppState.baseUrl + "UserValidate/UserValidate";
            // The message is set before the network check, but the dialog is only shown once
            // connectivity is confirmed.
            details.progressDialog.setMessage("Downloading dashboard data, please wait...");
            if (details.isNetworkAvailable()) {
                details.progressDialog.show();
                try {
                    //Building re-login request
                    JSONObject requestObj = new JSONObject();
                    requestObj.put("USER_NAME", UserSession.userName);
                    requestObj.put("MODULE", "RE LOGIN");
                    requestObj.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    requestObj.put("VERSION", AppState.appVersion);
                    requestObj.put("SESSION_ID", AppState.sessionId);
                    String body = requestObj.toString();
                    // Method 1 is a POST in Volley. The JSON string built above is sent as the
                    // request body.
                    Request<?> request = new JsonBodyRequest2(details, 1, url,
                            new CaptureDetailsDashboardListener(details), new CaptureDetailsErrorListener(details), body);
                    // The request gets an initial timeout of 180000 ms (three minutes), one retry,
                    // and a backoff multiplier of 1.0.
                    request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0F));
                    SessionManager.getInstance(details).repository.add(request);
                } catch (JSONException e) {
                    // JSONObject.put throws only for invalid values. When that happens, the dialog
                    // shown just above is closed, and nothing is queued.
                    if (details.progressDialog != null && (details.progressDialog.isShowing() && !details.isFinishing()))
                        details.progressDialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                if (details.progressDialog != null && (details.progressDialog.isShowing() && !details.isFinishing()))
                    details.progressDialog.dismiss();
                details.showAlert("Switch on Internet");
            }
        }
    }

    public DashboardOrReloginListener(Capture_Details activity, JSONObject data) {
        details = activity;
        userData = data;
    }

}
