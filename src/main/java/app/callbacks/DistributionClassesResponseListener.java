/*
 * Handles the server reply listing distribution classes. It parses the JSON string, fills the
 * activity's classDetails with one four-field row per class, and then either binds those rows to
 * the recycler view or shows an alert. Every path dismisses the activity's progress dialog before
 * any alert appears. Parse failures and unexpected element types land in the catch block.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.DistributionClassAdapter;

public class DistributionClassesResponseListener implements Response.Listener {

    public final DistributionClassesActivity activity;

    @Override
    public void onResponse(Object response) {
        //Clearing array
        activity.classDetails = new ArrayList<>();

        // classDetails was replaced with an empty list just before this, so an error or empty
        // reply never leaves rows from an earlier response visible in the data.
        try {

            // The listener expects the response as a String; any other type fails the cast and
            // goes to the catch block.
            JSONObject mainObj = new JSONObject((String) response);
            // RESPONSE_CODE is compared as text, so both a string "200" and a number 200
            // (optString renders it as "200") count as success.
            if (mainObj.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {

                //Get master array
                JSONArray masterArray = mainObj.optJSONArray("ClassDetails");
                // A missing key or an empty array adds no rows, which leads to the "No Classes
                // available" alert below.
                if (masterArray != null && masterArray.length() > 0) {

                    //Looping through array
                    for (int i = 0; i < masterArray.length(); i++) {

                        //Getting class details
                        JSONObject classesObj = masterArray.optJSONObject(i);

                        //Filling class details
                        ArrayList<String> tempClass = new ArrayList<>();
                        // The position of each value in the row is fixed: class, number of
                        // students, distributed, balance. For example,
                        // {"CLASS":"6","NO_OF_STUDENTS":"40","STUDENTS_DISTRIBUTED":"35","STUDENTS_BALANCE":"5"}
                        // becomes ["6","40","35","5"]. Missing keys become empty strings.
                        tempClass.add(classesObj.optString("CLASS"));
                        tempClass.add(classesObj.optString("NO_OF_STUDENTS"));
                        tempClass.add(classesObj.optString("STUDENTS_DISTRIBUTED"));
                        tempClass.add(classesObj.optString("STUDENTS_BALANCE"));
                        activity.classDetails.add(tempClass);

                    }
                }

                //Dismissal of dialog
                if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                    activity.progressDialog.dismiss();

                //Setting layout manager to the recycler view
                if (activity.classDetails != null && activity.classDetails.size() > 0) {

                    //Creating adapter
                    DistributionClassAdapter classAdapter = new DistributionClassAdapter(activity, activity.classDetails);

                    //Setting the layout-manager and adapter to recycler-view
                    activity.classesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    activity.classesList.setAdapter(classAdapter);

                } else
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Classes available")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DistributionClassesOkListener(activity))
                            .show();

            } else {

                //Dismissal of dialog
                if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                    activity.progressDialog.dismiss();

                //Show alert
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // On a non-200 code, the server's own message is shown, and it is empty if
                // RESPONSE_MESSAGE is absent.
                builder.setMessage(mainObj.optString("RESPONSE_MESSAGE"));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DistributionClassesCancelListener(activity));
                builder.create().show();

            }
        } catch (Exception e) {
            //Dismissal of dialog
            if (activity.progressDialog != null && (activity.progressDialog.isShowing() && !activity.isFinishing()))
                activity.progressDialog.dismiss();
            // This branch is reached on malformed JSON, a non-String response, or an array element
            // that is not an object, because optJSONObject then returns null.
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }

    public DistributionClassesResponseListener(DistributionClassesActivity activity) {
        this.activity = activity;
    }

}
