/*
 * Turns the item-list response for the school items screen into rows of a RecyclerView. Each entry
 * of the ItemDetails array becomes a five-string list appended to the activity's items, and then a
 * CsSchoolAdapter with a vertical layout is installed. An empty list shows a No Items alert whose
 * button runs TransferComponentClick, and a non-200 code shows the server's message. Any exception
 * during parsing or binding ends in the activity's own alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CsSchoolAdapter;
import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListResponseListener implements Response.Listener {
    private final ItemListCSchoolsMeoActivity activity;

    public ItemListResponseListener(ItemListCSchoolsMeoActivity itemListCSchoolsMeoActivity) {
        this.activity=itemListCSchoolsMeoActivity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers an already parsed JSONObject rather than a string.
        JSONObject response= (JSONObject) o;
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        try {
            // optString gives an empty string for a missing code, which fails the 200 check and
            // falls to the message branch.
            if (response.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {
                JSONArray distributionNameArray = response.optJSONArray("ItemDetails");
                if (distributionNameArray != null && distributionNameArray.length() > 0) {
                    for (int i = 0; i < distributionNameArray.length(); i++) {
                        // A non-object entry gives null here, so the next line throws and the
                        // catch block shows the exception alert.
                        JSONObject iobject = distributionNameArray.optJSONObject(i);
                        String size_id = iobject.optString("SIZE_ID");
                        String size_name = iobject.optString(
                                "SIZE_NAME");
                        String available_quantity = iobject.optString("AVAILABLE_QUANTITY");
                        String from_quantity = iobject.optString("TRANSFER_QUANTITY");
                        // Row order is size id, size name, available quantity, then the two
                        // transfer values; both of the last two come from TRANSFER_QUANTITY.
                        String to_quantity = iobject.optString("TRANSFER_QUANTITY");
                        ArrayList<String> itemval=new ArrayList<>();
                        itemval.add(size_id);
                        itemval.add(size_name);
                        itemval.add(available_quantity);
                        itemval.add(from_quantity);
                        itemval.add(to_quantity);
                        // Rows are appended without clearing the list, so any entries already in
                        // items stay and are shown together with the new ones.
                        activity.items.add(itemval);
                    }
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                // This check also counts rows already in items, so an empty ItemDetails array
                // still fills the list if earlier rows exist.
                if (activity.items != null && activity.items.size() > 0) {

                    activity.itemListAdapter = new CsSchoolAdapter( activity.items);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    activity.itemsRecycler.setLayoutManager(mLayoutManager);
                    activity. itemsRecycler.setAdapter( activity.itemListAdapter);
                } else {

                    new android.app.AlertDialog.Builder(
                            activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Items available")
                            .setCancelable(false)
                            .setPositiveButton("OK",new TransferComponentClick(activity))
                            .show();

                }

            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }


                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // A missing RESPONSE_MESSAGE gives an empty message from optString, and the dialog
                // has no title.
                String message = response.optString("RESPONSE_MESSAGE");
                builder.setMessage(message);
                builder.setCancelable(false);
                CancelDialogClick okListener = new CancelDialogClick(activity);
                builder.setPositiveButton("OK", okListener);
                builder.create().show();


            }
        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }
}
