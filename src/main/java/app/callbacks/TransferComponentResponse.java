/*
 * Volley success callback for TransferComponentActivity. It reads the ComponentDetails array of a
 * JSON reply into ParcelableItem entries and lists them with ComponentListAdapter3. A 200 reply
 * with entries binds the list and passes the activity's complexSchoolId to the adapter. With no
 * entries, a "No Components available" alert routes its OK button to
 * TransferComponentComplexSchoolListener. Other codes show RESPONSE_MESSAGE with
 * TransferComponentCancelDialogListener, and any exception closes the progress dialog and calls
 * showAlert.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ComponentListAdapter3;
import app.model.ParcelableItem;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferComponentResponse implements Response.Listener {

    public final TransferComponentActivity activity;

    public TransferComponentResponse(TransferComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responses = (String) response;
        // components is reset before the try block, so a failed parse leaves it empty instead of
        // holding the previous reply.
        activity.components = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responses);
            String code = jsonObject.optString("RESPONSE_CODE");
            if (code.equalsIgnoreCase("200")) {
                JSONArray jsonArray = jsonObject.optJSONArray("ComponentDetails");

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        ParcelableItem component = new ParcelableItem();
                        String code1 = jsonObject1.optString("COMPONENT_ID");
                        String name = jsonObject1.optString("COMPONENT_NAME");
                        // COMPONENT_ID becomes the title and COMPONENT_NAME the subtitle. For
                        // example, {"COMPONENT_ID":"3","COMPONENT_NAME":"Bag"} gives title "3" and
                        // subtitle "Bag".
                        component.title = code1;
                        component.subtitle = name;
                        activity.components.add(component);
                    }
                }
                // The progress dialog is closed after parsing and before either outcome is shown.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                // An absent or empty ComponentDetails array on a 200 reply leads to the "No
                // Components available" alert.
                if (activity.components != null && activity.components.size() > 0) {

                    // A new adapter is built for each reply and held only by the RecyclerView, not
                    // in an activity field.
                    ComponentListAdapter3 adapter = new ComponentListAdapter3(activity, activity.components, activity.complexSchoolId);
                    activity.componentsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    activity.componentsList.setAdapter(adapter);

                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Components available")
                            .setCancelable(false)
                            .setPositiveButton("OK", new TransferComponentComplexSchoolListener(activity))
                            .show();
                }
            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }

                // This branch uses the AndroidX AlertDialog without a title, while the empty-list
                // alert uses android.app.AlertDialog with the app name as its title.
                new androidx.appcompat.app.AlertDialog.Builder(activity)
                        .setMessage(jsonObject.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new TransferComponentCancelDialogListener(activity))
                        .show();
            }


        } catch (Exception e) {
            // Any exception, including a bad cast inside the try block or a failure during adapter
            // setup, ends here with the progress dialog closed and a generic alert.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                activity.progressDialog.dismiss();
            }
            activity.showAlert("Exception Occurred");
            e.printStackTrace();

        }

    }

}
