/*
 * Turns the school details reply into the SchoolActivity list. It resets rejectedSchools, closes
 * the progress dialog, and copies SCHOOL_ID and SCHOOL_NAME from each SchoolDetails entry into a
 * SchoolOption. It then either binds a vertical RecyclerView to a SchoolAdapter2 over those
 * options or shows "No Components available". Any exception closes the dialog and shows a generic
 * alert.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.SchoolActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.SchoolAdapter2;
import app.model.SchoolOption;

public class SchoolListResponseListener implements Response.Listener<String>{

    public final SchoolActivity activity;

    public SchoolListResponseListener(SchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The list is reset before parsing, so rows from an earlier reply are never carried into
        // this one.
        activity.rejectedSchools = new ArrayList<>();
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
            }
            JSONObject obj = new JSONObject(response);

            // A reply without SchoolDetails, or with a null or empty array, leaves the list empty
            // and ends at the "No Components available" alert.
            if(obj.has("SchoolDetails")){

                JSONArray arrJson = obj.optJSONArray("SchoolDetails");

                if (arrJson != null){
                    if (arrJson.length() > 0){


                        for (int i = 0; i < arrJson.length(); i++) {
                            // An entry that is not an object gives null here, and the optString
                            // call below then throws into the catch.
                            JSONObject objJson = arrJson.optJSONObject(i);

                            SchoolOption schoolOption = new SchoolOption();
                            schoolOption.setSchoolId(objJson.optString("SCHOOL_ID"));
                            schoolOption.setSchoolName(objJson.optString("SCHOOL_NAME"));


                            activity.rejectedSchools.add(schoolOption);
                        }
                    }


                }

            }

            if (activity.rejectedSchools != null){
                if (activity.rejectedSchools.size() > 0){
                    SchoolAdapter2 schoolAdapter = new SchoolAdapter2(activity);
                    // The adapter is given the activity's list itself, not a copy.
                    schoolAdapter.items = activity.rejectedSchools;

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    activity.recyclerView.setLayoutManager(linearLayoutManager);
                    activity.recyclerView.setAdapter(schoolAdapter);

                }else {
                    activity.showAlert("No Components available");
                }
            }else {
                activity.showAlert("No Components available");
            }

        } catch (Exception e) {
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
