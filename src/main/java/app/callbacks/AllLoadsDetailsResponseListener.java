/*
 * Handles the parsed JSON response to a load-details request for AllLoadsDetailsActivity. It
 * dismisses the progress dialog and stores the returned session id in AppState. On code "200",
 * each ItemDetails entry becomes a seven-string row appended to the activity's itemsList, and the
 * list is bound to the RecyclerView through a new ReceiptDetailsAdapter. Any other code shows
 * RESPONSE_MESSAGE in an alert whose OK button runs AllLoadsDetailsCancelListener, and any
 * exception shows a generic alert. AllLoadsSubmitClickListener later reads these rows by index, so
 * both classes depend on the same row layout.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ReceiptDetailsAdapter;
import app.config.AppState;

public class AllLoadsDetailsResponseListener implements Response.Listener {
    /**
     * The activity whose progressDialog, itemsList, adapter and recyclerView this listener reads
     * and replaces.
     */
    public final AllLoadsDetailsActivity activity;

    @Override
    public void onResponse(Object response) {
        // The response arrives as a JSONObject already, unlike the String-based listeners in this
        // package.
        JSONObject jsonObj = (JSONObject) response;
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        try {
            String responseCode = jsonObj.optString("RESPONSE_CODE");

            // The session id is overwritten on every response, error codes included; a missing key
            // stores optString's empty default.
            AppState.sessionId = jsonObj.optString("SESSION_ID");
            // The code is compared as a string and case-insensitively, so only the exact text
            // "200" takes the success path.
            if (responseCode.equalsIgnoreCase("200")) {

                JSONArray itemDetails = jsonObj.optJSONArray("ItemDetails");

                // When the array is missing or empty, no rows are added and no adapter is set, so
                // the RecyclerView keeps whatever it showed before.
                if (itemDetails != null && itemDetails.length() > 0) {


                // Rows are appended to whatever itemsList already holds; nothing in this method
                // clears it first.
                for (int i = 0; i < itemDetails.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object; the next
                    // optString call then throws, and the catch below shows "Exception Occurred".
                    JSONObject itemObj = itemDetails.optJSONObject(i);
                    final String COMPONENT_ID = itemObj.optString("COMPONENT_ID");
                    final String COMPONENT_NAME = itemObj.optString("COMPONENT_NAME");
                    final String SIZE_ID = itemObj.optString("SIZE_ID");
                    final String SIZE_NAME = itemObj.optString("SIZE_NAME");
                    final String SUPPLIED_QTY = itemObj.optString("SUPPLIED_QTY");
                    final String EARLIER_QTY = itemObj.optString("EARLIER_QTY");
                    // Row layout by index: 0 component id, 1 component name, 2 size id, 3 size
                    // name, 4 supplied qty, 5 earlier qty, 6 received qty. The submit listener
                    // validates and sends by these positions, so their order must stay fixed.
                    ArrayList<String> item = new ArrayList<>();
                    item.add(COMPONENT_ID);
                    item.add(COMPONENT_NAME);
                    item.add(SIZE_ID);
                    item.add(SIZE_NAME);
                    item.add(SUPPLIED_QTY);
                    item.add(EARLIER_QTY);
                    // Because this starts at "0", the submit check rejects the row until the user
                    // enters a value.
                    item.add("0");// received quantity
                    activity.itemsList.add(item);
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                // A new adapter and a vertical LinearLayoutManager are attached on every
                // successful response that carries items.
                activity.adapter = new ReceiptDetailsAdapter(activity.itemsList);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                activity.recyclerView.setAdapter(activity.adapter);
                }

            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder alertDialogBuilder = null;
                alertDialogBuilder = new AlertDialog.Builder(activity);
                // The alert is not cancelable, so the OK button and its listener are the only way
                // to close it.
                alertDialogBuilder.setMessage(jsonObj.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new AllLoadsDetailsCancelListener(activity));

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();


            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // Covers any failure inside the try, including bad entries in the array; rows added
            // before the failure stay in itemsList.
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }

    public AllLoadsDetailsResponseListener(AllLoadsDetailsActivity mInstance) {
        this.activity = mInstance;
    }
}
