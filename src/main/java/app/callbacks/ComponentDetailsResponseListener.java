/*
 * Volley success handler for the component item request. It parses the JSON text into ItemRef
 * entries on the activity's items list and closes the progress dialog. If items were found, it
 * reveals the radio, remarks, date and submit controls and binds a ComponentListAdapter to the
 * RecyclerView. Otherwise it shows a non-cancelable alert whose OK goes to
 * ComponentOpenClickListener. Any exception from parsing onward closes the dialog and shows a
 * short message instead.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ComponentListAdapter;
import app.model.ItemRef;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComponentDetailsResponseListener implements Response.Listener {
    public final Component_DetailsActivity activity;

    public ComponentDetailsResponseListener(Component_DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String jsonRespo = (String) response;

        // The list is replaced before parsing, so a second response never appends to the first
        // one's items; a failure partway leaves only the rows read so far.
        activity.items = new ArrayList<>();

        try {
            JSONObject jmpo = new JSONObject(jsonRespo);
            // A missing, null or empty ItemDetails array leaves the list empty, which leads to the
            // "no items" alert below.
            if (jmpo.has("ItemDetails")) {
                JSONArray jsonObj = jmpo.optJSONArray("ItemDetails");
                if (jsonObj != null && jsonObj.length() > 0) {
                    for (int elog = 0; elog < jsonObj.length(); elog++) {
                        // A non-object element yields null here, and the resulting
                        // NullPointerException on optString goes to the catch block.
                        JSONObject cobj = jsonObj.optJSONObject(elog);
                        ItemRef cla = new ItemRef();
                        // optString returns an empty string for a missing key, so every ItemRef
                        // field is set to a non-null string.
                        cla.code = cobj.optString("SIZE_ID");
                        cla.label = cobj.optString("SIZE_NAME");
                        cla.value = cobj.optString("TRANSFERRED_QUANTITY");

                        activity.items.add(cla);

                    }


                }
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                // The dialog is not dismissed while the activity is finishing, so the call never
                // reaches a window that is being torn down.
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }


            if (activity.items != null && activity.items.size() > 0) {

                activity.radioButtonLayout.setVisibility(View.VISIBLE);
                activity.remarksLayout.setVisibility(View.VISIBLE);
                activity.dateLayout.setVisibility(View.VISIBLE);
                activity.submitButton.setVisibility(View.VISIBLE);

                // The adapter shares the activity's list rather than a snapshot, and it also
                // receives the activity's componentName.
                ComponentListAdapter npr = new ComponentListAdapter(activity, activity.items, activity.componentName);
                activity.itemsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                activity.itemsList.setAdapter(npr);

            } else {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage("No items available for selected component")
                        .setCancelable(false)
                        .setPositiveButton("OK", new ComponentOpenClickListener(activity))
                        .show();

            }

        } catch (Exception e) {

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.showMessage("Exception Occurred");

            e.printStackTrace();
        }
    }

}
