/*
 * Volley success callback for Component_DetailsActivity. It first closes the progress dialog, then
 * parses the string reply as JSON and answers with a non-cancelable alert showing
 * RESPONSE_MESSAGE. RESPONSE_CODE picks the OK handler: 200 goes to
 * ComponentDetailsDashboardListener, 203 to ComponentDetailsDialogListener, 205 to
 * ComponentLoginListener, and any other code to ComponentDetailsLoginClickListener. A parse
 * failure ends in activity.showMessage instead of an alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class ComponentDetailsResponse implements Response.Listener {
    public final Component_DetailsActivity activity;
    public ComponentDetailsResponse(Component_DetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a String. Any other type throws ClassCastException here, before the
        // try block, so the catch below never sees it.
        String responses = (String) response;
        try {
                        if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                            activity.progressDialog.dismiss();
                        }

                     JSONObject jsonObject = new JSONObject(responses);

                // Unlike optString, getString throws JSONException when a key is missing. A reply
                // without RESPONSE_CODE or RESPONSE_MESSAGE therefore lands in the catch block
                // instead of showing an alert.
                String responseCode = jsonObject.getString("RESPONSE_CODE");
                            String responseMessage = jsonObject.getString("RESPONSE_MESSAGE");

                   // Codes are compared as text, ignoring case. For example,
                   // {"RESPONSE_CODE":"205",...} skips the first two branches and its OK button
                   // leads to ComponentLoginListener.
                   if (responseCode.equalsIgnoreCase("200")) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(responseMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK", new ComponentDetailsDashboardListener(activity))
                            .show();

                } else if (responseCode.equalsIgnoreCase("203")) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(responseMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK", new ComponentDetailsDialogListener(activity))
                            .show();

                } else if (responseCode.equalsIgnoreCase("205")) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(responseMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK", new ComponentLoginListener(activity))
                            .show();

                }else{
                            new AlertDialog.Builder(activity)
                                    .setTitle(activity.getString(R.string.app_name))
                                    .setMessage(responseMessage)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new ComponentDetailsLoginClickListener(activity))
                                    .show();
                        }

            } catch (Exception e){
                // Reached on malformed JSON or a missing key. The dialog may already be closed by
                // the first step, so the same guard is repeated before reporting.
                if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                activity.showMessage("Exception Occurred");
                e.printStackTrace();

            }
        }
    }
