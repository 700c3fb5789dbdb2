/*
 * Volley success handler for the no-distribution classes request. A RESPONSE_CODE of "200" turns
 * each ClassDetails entry into a four-string row on the activity's classRows. The handler then
 * binds a NoDistributionClassAdapter to the RecyclerView, or shows a "No Classes available" alert
 * when there are no rows. Any other code shows the server's RESPONSE_MESSAGE with an OK that goes
 * to FinishOnCancelClickListener. Each path, including the exception path, closes the progress
 * dialog first when it is showing and the activity is not finishing.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NoDistributionClassAdapter;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoDistributionClassesResponseListener implements Response.Listener {
    public final NoDistributionClassesActivity activity;

    public NoDistributionClassesResponseListener(NoDistributionClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        String jsonRespo = (String) response;

        // The list is reset before parsing, so rows from an earlier response are dropped even when
        // this response fails.
        activity.classRows = new ArrayList<>();

        try {
            JSONObject jmpo = new JSONObject(jsonRespo);
            // optString gives an empty string for a missing key, so a reply without RESPONSE_CODE
            // takes the non-200 branch rather than throwing.
            String ro = jmpo.optString("RESPONSE_CODE");

            if (ro.equalsIgnoreCase("200")) {
                JSONArray jsonObj = jmpo.optJSONArray("ClassDetails");
                if (jsonObj != null && jsonObj.length() > 0) {
                    for (int elog = 0; elog < jsonObj.length(); elog++) {
                        JSONObject cobj = jsonObj.optJSONObject(elog);
                        // Row order is fixed: CLASS, NO_OF_STUDENTS, STUDENTS_DISTRIBUTED,
                        // STUDENTS_BALANCE. The adapter gets these rows as they are, so reordering
                        // the adds changes which column holds which value.
                        ArrayList<String> cla = new ArrayList<>();
                        cla.add(cobj.optString("CLASS"));
                        cla.add(cobj.optString("NO_OF_STUDENTS"));
                        cla.add(cobj.optString("STUDENTS_DISTRIBUTED"));
                        cla.add(cobj.optString("STUDENTS_BALANCE"));


                        activity.classRows.add(cla);
                    }


                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }


                // A "200" reply with a missing or empty ClassDetails array ends here in the "No
                // Classes available" alert.
                if (activity.classRows != null && activity.classRows.size() > 0) {

                    NoDistributionClassAdapter npr = new NoDistributionClassAdapter(activity, activity.classRows);
                    activity.classesList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    activity.classesList.setAdapter(npr);

                } else {
                    // android.app.AlertDialog is used here, while the non-200 branch below uses
                    // the androidx AlertDialog.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Classes available")
                            .setCancelable(false)
                            .setPositiveButton("OK", new NoDistributionClassesOkListener(activity))
                            .show();

                }
            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // A missing RESPONSE_MESSAGE yields an empty string, so the alert can appear with
                // no text.
                String msg = jmpo.optString("RESPONSE_MESSAGE");
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new FinishOnCancelClickListener(activity));
                androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            // This catches malformed JSON and, for example, the NullPointerException from a
            // non-object ClassDetails element.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.showAlert("Exception Occurred");

            e.printStackTrace();
        }
    }
}
