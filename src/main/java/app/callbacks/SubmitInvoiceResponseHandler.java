/*
 * Handles the server's reply to an invoice submission on SubmitInvoiceActivity. The body is parsed
 * as JSON, and RESPONSE_CODE selects one of three non-cancelable alerts that each show
 * RESPONSE_MESSAGE. Code 200 leads to DashboardRedirectListener, 205 to
 * InvoiceCaptureRedirectListener, and any other code to CancelClickListener. Each of these
 * listeners is built with this handler rather than the activity. Every path first closes a showing
 * progress dialog when the activity is not finishing.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.tcs.jvk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitInvoiceResponseHandler implements Response.Listener {
    public final SubmitInvoiceActivity activity;

    public SubmitInvoiceResponseHandler(SubmitInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // This cast is outside the try block, so only JSONException is caught below.
        String data = (String) response;

        try {
            JSONObject jsonObject =new JSONObject(data);
            // A missing key gives an empty value, which matches neither code and falls to the last
            // branch. Because optString also turns a numeric 200 in the JSON into text, it matches
            // too.
            String responseCode=jsonObject.optString("RESPONSE_CODE");
            String responseMessage=jsonObject.optString("RESPONSE_MESSAGE");

            if(responseCode.equalsIgnoreCase("200"))
            {
                if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing())
                        activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                // Only the 200 alert has the app-name title; the 205 and fallback alerts have no
                // title.
                builder.setTitle(activity.getString(R.string.app_name));
                builder.setMessage(responseMessage);

                DialogInterface.OnClickListener redirectToDashboards = new DashboardRedirectListener(this);

                builder.setPositiveButton("OK", redirectToDashboards);
                builder.show();
            }
            else if(responseCode.equalsIgnoreCase("205")) {
                if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing())
                        activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(jsonObject.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                DialogInterface.OnClickListener redirectToInvoiceCapture = new InvoiceCaptureRedirectListener(this);

                builder.setPositiveButton("OK", redirectToInvoiceCapture);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else{
                if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing())
                        activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(jsonObject.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                DialogInterface.OnClickListener cancel = new CancelClickListener(this);

                builder.setPositiveButton("OK", cancel);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        catch (JSONException ex)
        {
            if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing())
                    activity.progressDialog.dismiss();
            }
            ex.printStackTrace();

            // Unlike the coded branches, this alert is skipped while the activity is finishing. A
            // plain-text or HTML body makes new JSONObject throw and lands here.
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Invalid response from server. Please try again.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new CancelClickListener(this));
                builder.create().show();
            }
        }
    }
}
