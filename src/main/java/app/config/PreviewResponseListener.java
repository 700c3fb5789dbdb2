/*
 * Handles the server reply to a preview quantity submission, branching on RESPONSE_CODE. Code 200
 * flags the activity's current load number in its data store and shows the server message with an
 * OK handled by PreviewQuantityReloginListener. Code 205 shows the message with an OK that returns
 * to login through PreviewLoginListener. Any other code shows the message with an OK that only
 * closes the alert. Each button handler receives this listener, and PreviewLoginListener reaches
 * the activity through its activity field.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewResponseListener implements Response.Listener
{
    /**
     * Public so that PreviewLoginListener can start the login screen from the activity.
     */
    public final PreviewQuantityActivity activity;

    public PreviewResponseListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        String jsonString1 = (String) response;
        try
        {
            JSONObject object = new JSONObject(jsonString1);
            // A missing RESPONSE_CODE becomes an empty string and lands in the last branch.
            String resCode = object.optString("RESPONSE_CODE");
            String resMsg = object.optString("RESPONSE_MESSAGE");

            // Only this branch writes to the data store, using activity.tempLoadNo. Code 205,
            // other codes and parse errors leave stored rows unflagged.
            if (resCode.equalsIgnoreCase("200"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                // The same tempLoadNo goes to markSavedSupplyFlagged first, then to markVehicleSupplyFlagged; keep this order.
                activity.dataStore.markSavedSupplyFlagged(activity.tempLoadNo);
                activity.dataStore.markVehicleSupplyFlagged(activity.tempLoadNo);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setCancelable(false);
                dialog.setTitle(activity.getString(R.string.app_name));
                dialog.setMessage(resMsg);
                // The button handler is given this listener, not the activity.
                dialog.setPositiveButton("OK", new PreviewQuantityReloginListener(this));
                // Builder.show() creates and displays the dialog in one call, the same as
                // create().show() in the branches below.
                dialog.show();
            }
            else if (resCode.equalsIgnoreCase("205"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setMessage(object.optString("RESPONSE_MESSAGE"));
                builder1.setCancelable(false);
                builder1.setPositiveButton("OK", new PreviewLoginListener(this));
                builder1.create().show();
            }
            else
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setMessage(object.optString("RESPONSE_MESSAGE"));
                builder1.setCancelable(false);
                builder1.setPositiveButton("OK", new PreviewCancelListener2(this));
                builder1.create().show();
            }
        }
        catch (JSONException e)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            e.printStackTrace();
        }
    }
}
