/*
 * Handles the server reply for shoe-size classes. Each class object in "ClassesData" becomes a
 * ContactRecord, and the records are bound through ShoeSizeClassAdapter. An empty result or a
 * non-200 code shows the server's message in a dialog instead. Parse errors dismiss the progress
 * dialog and show a generic alert.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ShoeSizeClassesActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ShoeSizeClassAdapter;
import app.model.ContactRecord;

public class ShoeSizeClassesResponseListener implements Response.Listener {

    public final ShoeSizeClassesActivity activity;

    @Override
    public void onResponse(Object response) {
        //Creating new array list
        activity.shoeSizeClasses = new ArrayList<>();

        try {

            // The response must be a JSON string; anything else throws and is handled by the catch
            // block.
            JSONObject mainObj = new JSONObject((String) response);
            // The success check compares RESPONSE_CODE as text and ignores case.
            if (mainObj.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {

                //Get master array
                JSONArray masterArray = mainObj.optJSONArray("ClassesData");
                // shoeSizeClasses was reset to an empty list before parsing, so a missing or empty
                // array leaves it empty and leads to the alert below.
                if (masterArray != null && masterArray.length() > 0) {

                    //Looping through array
                    for (int i = 0; i < masterArray.length(); i++) {

                        //Getting class details
                        JSONObject classesObj = masterArray.optJSONObject(i);
                        ContactRecord record = new ContactRecord();

                        //Collect details
                        record.name = classesObj.optString("Class");
                        // The record's fields are reused for other data: name holds Class, phone
                        // holds Total_Students, and email holds Students_Submitted. For example,
                        // {"Class":"7","Total_Students":"30","Students_Submitted":"12"} gives name
                        // "7", phone "30", and email "12".
                        record.phone = classesObj.optString("Total_Students");
                        record.email = classesObj.optString("Students_Submitted");
                        activity.shoeSizeClasses.add(record);

                    }
                }

                //Dismissal of dialog
                if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                    activity.progressDialog.dismiss();

                //Showing the classes or an alert
                if (activity.shoeSizeClasses != null && activity.shoeSizeClasses.size() > 0) {

                    //Creating adapter
                    activity.adapter = new ShoeSizeClassAdapter(activity, activity.shoeSizeClasses);

                    //Setting the adapter to recycler-view
                    activity.recyclerView.setAdapter(activity.adapter);

                } else
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(mainObj.optString("RESPONSE_MESSAGE"))
                            .setCancelable(false)
                            .setPositiveButton("OK", new ShoeSizeClassesDashboardClickListener(activity))
                            .show();

            } else {

                //Dismissal of dialog
                if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                    activity.progressDialog.dismiss();

                //Show alert
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // For a non-200 code, the dialog's OK button goes to
                // ShoeSizeClassesCancelListener. The empty-result case above uses
                // ShoeSizeClassesDashboardClickListener instead.
                builder.setMessage(mainObj.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ShoeSizeClassesCancelListener(activity));
                builder.create().show();

            }
        } catch (Exception e) {
            //Dismissal of dialog
            if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                activity.progressDialog.dismiss();
            // This also catches a null element in the array, since the fields are then read from a
            // null object.
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }

    public ShoeSizeClassesResponseListener(ShoeSizeClassesActivity activity) {
        this.activity = activity;
    }

}
