/*
 * Success callback for the item-list screen. It closes the progress dialog first, reads
 * RESPONSE_MESSAGE and RESPONSE_CODE, and shows the message in a non-cancelable alert whose OK
 * handler depends on the code. Codes 200, 203 and 205 each get their own handler, and any other
 * code gets ItemListLoginClickListener. A parse failure or other exception inside the try ends in
 * a generic alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class ItemListSuccessListener implements Response.Listener {

    public final ItemListCSchoolsMeoActivity activity;

    public ItemListSuccessListener(ItemListCSchoolsMeoActivity itemListCSchoolsMeoActivity) {
        this.activity = itemListCSchoolsMeoActivity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast sits before the try block, so only parse and dialog errors reach the catch
        // below.
        String response = (String) o;

        try {

            // Closing the progress dialog first means every branch below starts with it gone.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();

            JSONObject jsonObject = new JSONObject(response);

            // getString throws when either key is missing. The catch then closes the progress
            // dialog and shows a general error message.
            String message = jsonObject.getString("RESPONSE_MESSAGE");
            String code = jsonObject.getString("RESPONSE_CODE");

            // Codes compare ignoring case; for example "203" picks NewDashboardListener, while
            // "201" falls through to ItemListLoginClickListener.
            if (code.equalsIgnoreCase("200")) {

                // Each branch builds a fresh android.app.AlertDialog and shows it in one chain.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new NewDashboardRedirectClickListener(activity)).show();

            } else if (code.equalsIgnoreCase("203")) {

                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new NewDashboardListener(activity)).show();

            } else if (code.equalsIgnoreCase("205")) {

                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new ItemListLoginListener(activity)).show();

            } else {

                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new ItemListLoginClickListener(activity)).show();
            }

        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
            e.printStackTrace();
            if (!activity.isFinishing()) {
                // Its OK button has no listener, so pressing it only closes the alert.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage("Unable to process the server response. Please try again.")
                        .setCancelable(false)
                        .setPositiveButton("OK", null).show();
            }
        }
    }
}
