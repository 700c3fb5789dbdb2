/*
 * Handles the JSON reply to the loads request of AllLoadsActivity. It closes the progress dialog
 * and records the session id. On code "200" it turns each VehicleDetails entry into a
 * ParcelableDetails, appends it to activity.loads, and binds a fresh LoadsAdapter to the all_loads
 * list. Any other code shows the server's RESPONSE_MESSAGE in a dialog that can't be cancelled,
 * and any exception shows a fixed alert. The activity's progressDialog, loads and adapter fields
 * and AppState.sessionId are shared state written here.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import app.adapter.LoadsAdapter;
import app.config.AppState;
import app.model.ParcelableDetails;

import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLoadsResponseListener implements Response.Listener<JSONObject> {

    /**
     * The activity whose dialog, list and adapter fields are read and written on each response.
     */
    public final AllLoadsActivity activity;

    public AllLoadsResponseListener(AllLoadsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The dialog is dismissed first on every path, and never while the activity is finishing,
        // so no dialog work is done on a closing screen.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
        }

        try {

            String resCode = response.optString("RESPONSE_CODE");
            // Stored before the code check, so every reply, error or not, overwrites
            // AppState.sessionId. A missing SESSION_ID stores "".
            AppState.sessionId = response.optString("SESSION_ID");
            // The code is compared as text, ignoring case. A missing RESPONSE_CODE gives "" and
            // falls to the error branch.
            if (resCode.equalsIgnoreCase("200")) {
                JSONArray vehicleArray = response.optJSONArray("VehicleDetails");
                // A null or empty VehicleDetails array leaves the list untouched and shows no
                // dialog at all.
                if (vehicleArray != null && vehicleArray.length() > 0) {
                    for (int i = 0; i < vehicleArray.length(); i++) {
                        // optJSONObject gives null for an entry that isn't an object, and the next
                        // line then throws into the catch below.
                        JSONObject jj = vehicleArray.optJSONObject(i);
                        // optString turns a missing field into "", so ParcelableDetails never
                        // receives null.
                        String component_name = jj.optString("COMPONENT_NAME");
                        String supplier_name = jj.optString("SUPPLIER_NAME");
                        String tempLoadID = jj.optString("TEMP_LOAD_ID");
                        String supcount = jj.optString("SUPPLIED_QTY");
                        String reccount = jj.optString("RECEIVED_QTY");

                        ParcelableDetails listDataText = new ParcelableDetails(component_name, supplier_name, tempLoadID, supcount, reccount);
                        // Entries are appended without clearing, so items already in
                        // activity.loads stay and a second response adds after them.
                        activity.loads.add(listDataText);
                    }

                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        if (!activity.isFinishing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    RecyclerView listView = activity.findViewById(R.id.all_loads);
                    listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    // A new adapter is built over the shared loads list each time, and the
                    // activity is set as its listener before the adapter is attached.
                    activity.adapter = new LoadsAdapter(activity, activity.loads);
                    activity.adapter.listener = activity;
                    listView.setAdapter(activity.adapter);
                }

            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                // The androidx dialog builder is used here, while the catch branch uses the
                // framework AlertDialog.
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // A missing RESPONSE_MESSAGE gives an empty message.
                alertDialogBuilder.setMessage(response.optString("RESPONSE_MESSAGE"));
                alertDialogBuilder.setCancelable(false);


                DialogInterface.OnClickListener cl = new AllLoadsCancelListener(activity);
                alertDialogBuilder.setPositiveButton("OK", cl);

                alertDialogBuilder.create().show();
            }

        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            // Reached by any runtime failure above, such as a null array entry. Only the fixed
            // text is shown, not the server's message.
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setCancelable(false);
            alert.setTitle(activity.getResources().getString(R.string.app_name));
            alert.setMessage("Exception Occurred");
            alert.setNegativeButton("OK",new AllLoadsDismissListener(activity));
            alert.show();

            e.printStackTrace();
        }
    }
}
