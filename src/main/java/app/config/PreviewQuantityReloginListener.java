/*
 * Dialog button handler that re-validates the user with the server. It builds a RE LOGIN JSON body
 * from the stored user name, session id, app version and financial year, then queues it on the
 * session's Volley queue and closes the dialog. Replies go to PreviewQuantityResponseListener and
 * failures to PreviewQuantityErrorListener, both bound to the activity reached through the holder.
 */
package app.config;

import android.content.DialogInterface;

import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewQuantityReloginListener implements DialogInterface.OnClickListener {

    /**
     * Response listener used only for its activity, which supplies the context and the progress
     * dialog.
     */
    public final PreviewResponseListener holder;

    public PreviewQuantityReloginListener(PreviewResponseListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is appended directly to AppState.baseUrl, so that base must end with a
        // slash.
        String loadDetailsUrl = AppState.baseUrl + "UserValidate/UserValidate";
        // Shown before the request is built. Within this method, only the JSONException path hides
        // it again.
        holder.activity.progressDialog.show();
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("USER_NAME", UserSession.userName);
            jsonRequest.put("MODULE", "RE LOGIN");
            jsonRequest.put("VERSION",AppState.appVersion);
            jsonRequest.put("SESSION_ID", AppState.sessionId);
            jsonRequest.put("FINANCIAL_YEAR", AppUtils.financialYear);
            String requestBody = jsonRequest.toString();
            // Method 1 is Volley's POST, and the body is the JSON text built above.
            Request<?> request = new PreviewQuantityJsonRequest(holder.activity, 1, loadDetailsUrl, new PreviewQuantityResponseListener(holder.activity), new PreviewQuantityErrorListener(holder.activity), requestBody);
            // 180000 ms first timeout, one retry and backoff multiplier 1. Volley adds timeout
            // times multiplier, so the retry waits 360000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(180000,1,1f));
            SessionManager.getInstance(holder.activity).repository.add(request);
        } catch (JSONException e) {
            if (holder.activity.progressDialog!=null && holder.activity.progressDialog.isShowing() && !holder.activity.isFinishing()){
                holder.activity.progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        // Dismissed whether or not the request was queued.
        dialog.dismiss();
    }
}
