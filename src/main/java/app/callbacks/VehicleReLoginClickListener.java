/*
 * Dialog button handler in VehicleDetailsNew that returns the user to the dashboard. A "District
 * Education Officer" goes straight to DashboardActivity with the username as an extra. Other
 * users, if online, send a re-login POST through getDashboardData, and the reply is handled by
 * VehicleDetailsResponse or VehicleDetailsErrorListener. Offline users get a "Switch on Internet"
 * message. It reads shared state from UserSession, AppState and AppUtils at click time.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

public class VehicleReLoginClickListener implements DialogInterface.OnClickListener {

    public final VehicleDetailsNew activity;

    public VehicleReLoginClickListener(VehicleDetailsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The role match ignores case, and UserSession.userType must be non-null for this call to
        // succeed.
        if (UserSession.userType.equalsIgnoreCase("District Education Officer")) {
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.putExtra("username", UserSession.userName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {

            // The message is set here so that the show() in getDashboardData displays it.
            activity.progressDialog.setMessage("Downloading dashboard data, please wait...");

            // baseUrl is used as the base, and the path is appended with no separator.
            final String url = AppState.baseUrl + "UserValidate/UserValidate";


            // Connectivity is checked before anything is queued; offline, the dialog may not be
            // visible yet, and the isShowing guard handles that case.
            if (activity.isOnline())
                getDashboardData(url);
            else {
                final ProgressDialog progressDialog = activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
                    progressDialog.dismiss();
                activity.showMessageDialog("Switch on Internet");
            }
        }

    }

    /**
     * Builds the re-login JSON body and queues a POST. Replies go to VehicleDetailsResponse or
     * VehicleDetailsErrorListener.
     */
    private void getDashboardData(String url) {
        // Shown before the request is queued so that it covers the whole network wait; it is
        // dismissed here only if building the body fails, and otherwise the reply listeners are
        // left to close it.
        activity.progressDialog.show();
        try {

            JSONObject postData = new JSONObject();

            // All five values are static session fields read at the moment of the click.
            postData.put("USER_NAME", UserSession.userName);
            postData.put("MODULE", "RE LOGIN");
            postData.put("VERSION", AppState.appVersion);
            postData.put("SESSION_ID", AppState.sessionId);
            postData.put("FINANCIAL_YEAR", AppUtils.financialYear);


            // VehicleDetailsRequest takes its body as text, so the object is serialized here.
            String data = postData.toString();

            // method 1 is POST
            VehicleDetailsRequest request = new VehicleDetailsRequest(activity, 1, url,
                    new VehicleDetailsResponse(activity),
                    new VehicleDetailsErrorListener(activity), data);
            // retry policy: 180 s timeout, one retry, backoff 1.0
            request.setRetryPolicy(new DefaultRetryPolicy(180000,
                    1,
                    1.0f));
            // Under the retry policy above, the single retry's timeout grows to 180000 + 180000 ×
            // 1.0 = 360000 ms, so the error listener may not run for about nine minutes.
            SessionManager.getInstance(activity).repository.add(request);
        } catch (JSONException e) {
            // put failed, so no request was queued and nothing else will close the progress
            // dialog.
            final ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
                progressDialog.dismiss();
            e.printStackTrace();
        }

    }
}
