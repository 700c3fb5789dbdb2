package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.Response;

import com.ap.jagannavidyakanuka.activity.NoDistributionRemarksActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class DistributionResponseListener implements Response.Listener<String> {

    public final NoDistributionRemarksActivity activity;

    public DistributionResponseListener(NoDistributionRemarksActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects JSON with RESPONSE_CODE and RESPONSE_MESSAGE. Any parse failure or missing key ends
     * in the catch below.
     */
    @Override
    public void onResponse(String response) {
        String error_message = "Exception Occurred";
        try {
            if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            JSONObject mainCat = new JSONObject(response);

            // getString throws when the key is absent, so a reply without RESPONSE_CODE shows the
            // generic "Exception Occurred" alert.
            String responseCode = mainCat.getString("RESPONSE_CODE");
            // Codes 200 through 203 are all treated as success and show the server's message.
            if (responseCode.equalsIgnoreCase("200")||responseCode.equalsIgnoreCase("201")||responseCode.equalsIgnoreCase("202")||responseCode.equalsIgnoreCase("203")) {
                AlertDialog.Builder d = new AlertDialog.Builder(activity);
                d.setCancelable(false);
                d.setTitle(activity.getResources().getString(R.string.app_name));
                d.setMessage(mainCat.getString("RESPONSE_MESSAGE"));
                d.setNegativeButton("Ok",new NoDistributionRemarksDismissListener(activity));
                d.show();
            } else if (responseCode.equalsIgnoreCase("205")) {
                // Progress was already dismissed above, and the isShowing check turns this repeat
                // into a no-op.
                if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(mainCat.getString("RESPONSE_MESSAGE"));
                alertDialogBuilder.setCancelable(false);


                DialogInterface.OnClickListener cl = new NoDistributionRemarksLoginListener(activity);
                alertDialogBuilder.setPositiveButton("OK", cl);

                alertDialogBuilder.create().show();

            } else {
                if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(mainCat.getString("RESPONSE_MESSAGE"));
                alertDialogBuilder.setCancelable(false);


                DialogInterface.OnClickListener cl = new NoRemarksCancelListener(activity);
                alertDialogBuilder.setPositiveButton("OK", cl);

                alertDialogBuilder.create().show();
            }

        } catch (Exception e) {
            if (activity.progressDialog != null&&activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            // error_message is never reassigned, so every exception shows the same text.
            activity.showAlert(error_message);
            e.printStackTrace();
        }
    }
}
