/*
 * Handles a String response that lists replacement details for ReplacementSchoolsActivity. It
 * first gives the activity fresh components and schoolList lists. On "200", components fills with
 * ExtraDetails rows from ItemReplacementMEODEODetailsList and schoolList with ItemDetails rows
 * from MEODEODetailsList. When the second list has entries, the reasons are saved through the
 * session manager and ReplacementActivity is started with both ids, the activity's schools list
 * and components. Other codes show RESPONSE_MESSAGE with ReplacementSchoolsCancelListener on OK,
 * and malformed JSON shows a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ReplacementActivity;
import com.ap.jagannavidyakanuka.activity.ReplacementSchoolsActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ExtraDetails;
import app.model.ItemDetails;

public class ReplacementSchoolsResponseListener implements Response.Listener {
    public final ReplacementSchoolsActivity activity;

    @Override
    public void onResponse(Object response) {
        String json = (String) response;
        // The dialog is dismissed with no null check, so progressDialog must be set before the
        // request is sent.
        activity.progressDialog.dismiss();
        try {
            // Both lists are replaced before parsing, so an error code or malformed JSON leaves
            // them empty instead of holding earlier data.
            activity.components = new ArrayList<>();

            activity.schoolList = new ArrayList<>();

            JSONObject replacementSchoolObj = new JSONObject(json);
            String responseCode = replacementSchoolObj.optString("RESPONSE_CODE");

            if (responseCode.equalsIgnoreCase("200")) {
                {
                    JSONArray itemReplacementMeoDetailsList = replacementSchoolObj.optJSONArray("ItemReplacementMEODEODetailsList");
                    if (itemReplacementMeoDetailsList != null && itemReplacementMeoDetailsList.length() > 0) {
                        for (int i = 0; i < itemReplacementMeoDetailsList.length(); i++) {
                            JSONObject itemObj = itemReplacementMeoDetailsList.optJSONObject(i);
                            ExtraDetails item = new ExtraDetails();

                            itemObj.optString("ComponentID");
                            // Mapping: first=SizeID, second=SizeName, third=Qty, fourth=IsEditable,
                            // fifth=Remarks.
                            item.first = itemObj.optString("SizeID");

                            item.second = itemObj.optString("SizeName");
                            itemObj.optString("SchoolID");

                            item.third = itemObj.optString("Qty");
                            item.fourth = itemObj.optString("IsEditable");

                            item.fifth = itemObj.optString("Remarks");
                            activity.components.add(item);
                        }

                    }
                    JSONArray meoDetailsList = replacementSchoolObj.optJSONArray("MEODEODetailsList");

                    // When this list is missing or empty, nothing is saved and no navigation
                    // happens, even if components was filled.
                    if (meoDetailsList != null && meoDetailsList.length() > 0) {
                        for (int i = 0; i < meoDetailsList.length(); i++) {
                            JSONObject itemObj = meoDetailsList.optJSONObject(i);
                            // Mapping: first=ComponentID, second=SizeID, third=QuestionID,
                            // fourth=QuestionName, fifth=Value.
                            ItemDetails item = new ItemDetails();

                            item.first = itemObj.optString("ComponentID");
                            item.second = itemObj.optString("SizeID");
                            item.third = itemObj.optString("QuestionID");

                            item.fourth = itemObj.optString("QuestionName");
                            item.fifth = itemObj.optString("Value");
                            activity.schoolList.add(item);
                        }
                        // The reasons are saved before ReplacementActivity is started.
                        activity.sessionManager.saveReplacementReasons(activity.schoolList);
                        Intent intent = new Intent(activity, ReplacementActivity.class);
                        intent.putExtra("Component_Id", activity.componentId);
                        intent.putExtra("School_Id", activity.schoolId);

                        // The Serializable casts select the serializable overload of putExtra.
                        // schools is not set in this listener and holds whatever the activity
                        // already had.
                        intent.putExtra("componentSchoolsDetailsList", (Serializable) activity.schools);
                        intent.putExtra("componentSizeDetailsList", (Serializable) activity.components);

                        activity.startActivity(intent);
                    }

                }
            } else {

                // The dialog was already dismissed at the top, so this check normally finds it
                // hidden.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                // Not cancelable, so only OK, through ReplacementSchoolsCancelListener, closes the
                // alert.
                alertDialogBuilder.setMessage(replacementSchoolObj.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new ReplacementSchoolsCancelListener(activity));

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();

            }

        } catch (JSONException e) {
            // Malformed JSON is logged and reported to the user. The progress dialog is already gone at this point.
            e.printStackTrace();
            Toast.makeText(activity, "Unable to read the server response. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    public ReplacementSchoolsResponseListener(ReplacementSchoolsActivity mInstance) {
        this.activity = mInstance;
    }
}
