package app.config;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the preview save reply. "200" stores the load, "205" leads on to LoginActivity, and
 * other codes only show the message.
 */
public class PreviewResponseListener implements c.a.b.n.b_2
{
    public final PreviewQuantityActivity activity;

    public PreviewResponseListener(PreviewQuantityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response)
    {
        String jsonString1 = (String) response;
        try
        {
            JSONObject object = new JSONObject(jsonString1);
            String resCode = object.optString("RESPONSE_CODE");
            String resMsg = object.optString("RESPONSE_MESSAGE");

            // Each branch dismisses the progress dialog before building its own dialog.
            if (resCode.equalsIgnoreCase("200"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                // The same tempLoadNo goes to deleteLoad first, then to saveLoad; keep this order.
                activity.dataStore.deleteLoad(activity.tempLoadNo);
                activity.dataStore.saveLoad(activity.tempLoadNo);

                b.b.c.d_2.a_2 dialog = new b.b.c.d_2.a_2(activity);
                dialog.a.k = false;
                dialog.a.d = activity.getString(R.string.app_name);
                dialog.a.f = resMsg;
                dialog.a.g = "OK";
                dialog.a.h = new PreviewQuantityReloginListener(this);
                dialog.e();
            }
            else if (resCode.equalsIgnoreCase("205"))
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                b.b.c.d_2.a_2 builder1 = new b.b.c.d_2.a_2(activity);
                builder1.a.f = object.optString("RESPONSE_MESSAGE");
                builder1.a.k = false;
                builder1.a.g = "OK";
                // PreviewLoginListener takes this object and reaches the activity through
                // owner.activity.
                builder1.a.h = new PreviewLoginListener(this);
                builder1.a().show();
            }
            else
            {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();

                b.b.c.d_2.a_2 builder1 = new b.b.c.d_2.a_2(activity);
                builder1.a.f = object.optString("RESPONSE_MESSAGE");
                builder1.a.k = false;
                builder1.a.g = "OK";
                builder1.a.h = new PreviewCancelListener2(this);
                builder1.a().show();
            }
        }
        catch (JSONException e)
        {
            // A malformed reply only closes the progress dialog; no message is shown.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            e.printStackTrace();
        }
    }
}
