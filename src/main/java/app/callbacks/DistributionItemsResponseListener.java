/*
 * Parses a text Volley reply listing distribution components for DistributionItemsActivity and
 * fills activity.items with one ten-field row per component. On a "200" code it enables or
 * disables captureButton by delivery state, then binds the rows to itemsRecycler through
 * DistributionItemAdapter together with the activity's className and studentId. An empty list, any
 * other code, or a parse failure ends in a dialog instead. The progress dialog is dismissed on
 * every path.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.DistributionItemsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.DistributionItemAdapter;

public class DistributionItemsResponseListener implements Response.Listener {

    public final DistributionItemsActivity activity;

    public DistributionItemsResponseListener(DistributionItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resultObj) {
        // The reply arrives as raw text and is parsed inside the try, so malformed JSON lands in
        // the catch block.
        String result = (String) resultObj;

        int itemsCount = 0;
        // Reset before the try, so even a failed parse leaves an empty list rather than stale
        // rows.
        activity.items = new ArrayList<>();
        try {
            final JSONObject responseJson = new JSONObject(result);
            if (responseJson.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {


                JSONArray list = responseJson.optJSONArray("ComponentDetails");
                if (list != null) {
                    if (list.length() > 0) {
                        for (int k = 0; k < list.length(); k++) {
                            JSONObject cl = list.optJSONObject(k);
                            // Row layout by position: 0 COMPONENT_ID, 1 COMPONENT_NAME, 2
                            // QUANTITY, 3 MEDIUM, 4 AVAILABLE_QUANTITY, 5 a fixed flag, 6
                            // SIZE_NAME, 7 SIZE_ID, 8 IS_MANDATORY, 9 IS_DELIVERED; the delivery
                            // check below reads index 9.
                            ArrayList<String> item = new ArrayList<>();

                            item.add(cl.optString("COMPONENT_ID"));
                            item.add(cl.optString("COMPONENT_NAME"));
                            item.add(cl.optString("QUANTITY"));
                            item.add(cl.optString("MEDIUM"));
                            item.add(cl.optString("AVAILABLE_QUANTITY"));
                            // Index 5 always starts as "N" locally rather than coming from the
                            // server.
                            item.add("N");
                            item.add(cl.optString("SIZE_NAME"));
                            item.add(cl.optString("SIZE_ID"));
                            item.add(cl.optString("IS_MANDATORY"));
                            item.add(cl.optString("IS_DELIVERED"));
                            activity.items.add(item);
                        }
                    }
                }

                // capture is disabled when every item is already delivered
                for (ArrayList<String> item : activity.items) {
                    // Counts rows whose IS_DELIVERED is "Y", ignoring case.
                    if (item.get(9).equalsIgnoreCase("Y"))
                        itemsCount++;
                }
                // With 3 rows and 3 delivered the button is disabled, and with 2 of 3 it is
                // enabled; with zero rows 0 equals 0, so an empty list also disables it.
                if (itemsCount == activity.items.size()) {
                    activity.captureButton.setEnabled(false);
                } else {
                    activity.captureButton.setEnabled(true);
                }
                final ProgressDialog progressDialog = activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
                    progressDialog.dismiss();

                if (activity.items != null && activity.items.size() > 0) {
                    // The adapter receives className and studentId along with the rows.
                    DistributionItemAdapter adapter = new DistributionItemAdapter(activity, activity.items, activity.className, activity.studentId);

                    activity.itemsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    activity.itemsRecycler.setAdapter(adapter);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Items available")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DistributionItemsNextListener(activity))
                            .show();
                }
            } else {
                final ProgressDialog progressDialog1 = activity.progressDialog;
                if (progressDialog1 != null && progressDialog1.isShowing() && !activity.isFinishing())
                    progressDialog1.dismiss();
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // The server's RESPONSE_MESSAGE is shown as sent, or empty if the key is missing.
                String msg = responseJson.optString("RESPONSE_MESSAGE");

                // message, not cancelable, positive button
                alertDialogBuilder.setMessage(msg);
                alertDialogBuilder.setCancelable(false);
                // OK hands control to DistributionItemsCancelListener; back cannot dismiss the
                // dialog because it is not cancelable.
                alertDialogBuilder.setPositiveButton("OK", new DistributionItemsCancelListener(activity));

                alertDialogBuilder.create().show();
            }


        } catch (Exception e) {
            final ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
                progressDialog.dismiss();
            // Reached on JSON errors and on null array elements, whose optString calls throw.
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }


    }
}
