/*
 * Submit handler for the item transfer list. Each row is a list of strings read by index: 0 is
 * sent as SIZE_ID, 1 labels the item in alerts, 2 is the available quantity and 3 is the entered
 * quantity. Rows are checked in order, and the first bad one stops the loop with an alert. When
 * every row passes and a network is active, a JSON body is built from global session values plus
 * the rows. It is then posted with ItemListRequest on the SessionManager queue, and the replies go
 * to ItemListSuccessListener and ItemListErrorListener.
 */
package app.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListSubmitClickListener implements View.OnClickListener {
    public final ItemListCSchoolsMeoActivity activity;

    public ItemListSubmitClickListener(ItemListCSchoolsMeoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Valid until an item fails the checks; an empty list passes
        boolean wl = true;
        for (int elog = 0; elog < activity.items.size(); elog++) {


            // Only the emptiness check trims. The parse below uses the raw text, so an entry like
            // " 5" passes here but fails as an invalid number.
            if (activity.items.get(elog).get(3).trim().length() == 0) {
                activity.showAlert("Please enter Transfered quantity for item :" + activity.items.get(elog).get(1));
                wl = false;
                break;
            } else {
                try {
                    // Equal quantities pass: entered "10" against available "10" is accepted,
                    // while "12" against "10" fails. A non-numeric value in either column lands in
                    // the NumberFormatException branch.
                    if (Integer.parseInt(activity.items.get(elog).get(3)) <= Integer.parseInt(activity.items.get(elog).get(2))) {
                        wl = true;
                    } else {
                        activity.showAlert("Transfered quantity for item :" + activity.items.get(elog).get(1) + " should be less than available quantity");
                        wl = false;
                        break;
                    }
                } catch (NumberFormatException e) {
                    activity.showAlert("Please enter valid Transfered quantity for item :" + activity.items.get(elog).get(1));
                    wl = false;
                    break;
                }
            }
        }


        if (wl) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager, or no active network, is treated as offline.
            NetworkInfo getActiveNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            boolean Nwl = getActiveNetworkInfo != null && getActiveNetworkInfo.isConnectedOrConnecting();


            if (Nwl) {


                String posturl = AppState.baseUrl + "RejectedVehicleDetails/SubmitVehicleDetails";


                // The dialog is shown before the body is built; only the JSONException branch
                // below dismisses it again here.
                activity.progressDialog.show();


                JSONObject jmpo = new JSONObject();
                try {
                    jmpo.put("USER_NAME", AppState.userName);
                    // The user type picks MODULE and adds MANDAL_CODE. Any other type, or a null
                    // type, sends neither key.
                    if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Head Master")) {
                        jmpo.put("MODULE", "TRANSFER_SCHOOLS_SUBMISSION");
                        jmpo.put("SESSION_ID", AppState.sessionId);
                        jmpo.put("MANDAL_CODE", UserSession.mandalCode);
                    } else if (AppState.userType != null && AppState.userType.equalsIgnoreCase("Mandal Education Officer")) {
                        jmpo.put("MODULE", "TRANSFER_SUBMISSION");
                        jmpo.put("MANDAL_CODE", UserSession.mandalCode);
                        jmpo.put("SESSION_ID", AppState.sessionId);
                    }
                    jmpo.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    // put replaces an existing key, so SESSION_ID ends up present once for every
                    // user type.
                    jmpo.put("SESSION_ID", AppState.sessionId);
                    jmpo.put("VERSION", AppState.appVersion);
                    jmpo.put("SCHOOL_ID", activity.complexSchoolId);
                    jmpo.put("COMPONENT_ID", activity.componentId);

                    JSONArray dData = new JSONArray();
                    if (activity.items != null && activity.items.size() > 0) {
                        for (int elog = 0; elog < activity.items.size(); elog++) {
                            JSONObject dt = new JSONObject();
                            // SIZE_ID and TRANSFER_QUANTITY go out as the raw strings from columns
                            // 0 and 3, not as parsed numbers.
                            dt.put("SIZE_ID", activity.items.get(elog).get(0));
                            dt.put("TRANSFER_QUANTITY", activity.items.get(elog).get(3));
                            dData.put(dt);

                        }
                    }
                    jmpo.put("ItemDetails", dData);


                    String triString = jmpo.toString();

                    // Method 1 is POST in Volley's Request.Method constants.
                    ItemListRequest jsonObjectRequest = new ItemListRequest(activity, 1, posturl,
                            new ItemListSuccessListener(activity), new ItemListErrorListener(activity), triString);

                    // 180000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry
                    // also waits 180000 ms.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(180000,
                            1, 1.0f));
                    SessionManager.getInstance(activity).repository.add(jsonObjectRequest);
                } catch (JSONException e) {

                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        if (!activity.isFinishing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    e.printStackTrace();
                }
            } else {

                // On the offline path this method never showed the dialog, so this only closes one
                // left showing by earlier code.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.showAlert("Please turn on Internet again");
            }
        }

    }
}
