/*
 * Parses the component-size reply for the supplier replacement screen. A "200" code appends each
 * Components_Size entry to the activity's itemList as a six-value row. Code "205" shows the server
 * message with LoginRedirectListener on OK, and any other code shows it with
 * ResetSelectionListener. Malformed JSON hides the progress dialog and calls the activity's
 * component, district, mandal and school fetch methods.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this class is used to handle the component size response from the server
public class SupplierReplacementResponseListener implements Response.Listener {
    /**
     * Screen whose itemList receives the rows and whose progress dialog and fetch methods are
     * used.
     */
    public final SupplierReplacementActivity activity;

    public SupplierReplacementResponseListener(SupplierReplacementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        // The reply comes from a StringRequest such as SupplierReplacementJsonRequest, so it is
        // parsed here, and bad text raises JSONException into the catch.
        String response = (String) object;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String responseCode = jsonResponse.optString("RESPONSE_CODE");
            // The success branch leaves the progress dialog alone; only the other branches and the
            // catch hide it.
            if (responseCode.equalsIgnoreCase("200")) {
                JSONArray compArray = jsonResponse.optJSONArray("Components_Size");
                // A missing array adds no rows. Rows already in itemList stay, because the list is
                // only appended to.
                if (compArray != null) {
                    for (int i = 0; i < compArray.length(); i++) {
                        // Row layout: 0 component id, 1 school id, 2 size id, 3 size name, 4 Qty,
                        // 5 an empty order quantity.
                        ArrayList<String> itemEntry = new ArrayList<>();
                        // getJSONObject throws for an entry that is not an object, which also
                        // lands in the catch.
                        JSONObject object1 = compArray.getJSONObject(i);
                        String componentId = object1.optString("COMPONENT_ID");
                        String schoolId = object1.optString("SCHOOL_ID");
                        String sizeId = object1.optString("SIZE_ID");
                        String sizeName = object1.optString("SIZE_NAME");
                        // This key is mixed-case "Qty", unlike the upper-case keys beside it.
                        String qty = object1.optString("Qty");
                        String orderQty = "";
                        itemEntry.add(componentId);
                        itemEntry.add(schoolId);
                        itemEntry.add(sizeId);
                        itemEntry.add(sizeName);
                        itemEntry.add(qty);
                        itemEntry.add(orderQty);
                        activity.itemList.add(itemEntry);
                    }
                }
            } else if (responseCode.equalsIgnoreCase("205")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(jsonResponse.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                // Code "205" alone routes OK to LoginRedirectListener, and the alert cannot be
                // cancelled any other way.
                builder.setPositiveButton("OK", new LoginRedirectListener(activity));
                builder.create().show();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(jsonResponse.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                // Every code other than "200" and "205" routes OK to ResetSelectionListener.
                builder.setPositiveButton("OK", new ResetSelectionListener(activity));
                builder.create().show();
            }

        } catch (JSONException e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // After a parse failure the four fetch calls are made in this order, the location ones
            // with "-1" arguments.
            activity.fetchComponents();
            activity.fetchDistricts("-1");
            activity.fetchMandals("-1");
            activity.fetchSchools("-1", "-1");
            e.printStackTrace();
        }
    }
}
