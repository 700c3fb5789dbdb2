/*
 * Volley success callback that fills ReplacementDashboardActivity's lists from a JSON reply and,
 * for some user types, binds a ReplacementAdapter to its RecyclerView. It first closes the
 * progress dialog and replaces components, sizeDetails, schoolDetails and reasons with empty
 * lists, so every reply discards earlier data. On RESPONSE_CODE 200 the branch depends on
 * UserSession.userType. Education officers get component labels plus school records. A Head Master
 * gets component labels, size details and reasons, and the reasons are also saved through
 * activity.repository. Other codes show RESPONSE_MESSAGE in an alert whose OK button goes to
 * ReplacementDashboardExitListener.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReplacementAdapter;
import app.database.UserSession;
import app.model.ExtraDetails;
import app.model.ItemDetails;
import app.model.Label;
import app.model.SimpleRecord;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.ReplacementDashboardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplacementDashboardResponse implements Response.Listener {

    public final ReplacementDashboardActivity activity;

    public ReplacementDashboardResponse(ReplacementDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // A non-String reply throws ClassCastException here, before the try block is entered.
        String responses = (String) response;
        try {
            // There is no null check here, so progressDialog must exist before the request is
            // sent. Because of this early dismiss, the guarded dismiss in the non-200 branch
            // normally finds the dialog no longer showing.
            activity.progressDialog.dismiss();

            // All four lists are reset before parsing, so a failure or an unmatched user type
            // leaves them empty rather than holding the previous reply.
            activity.components = new ArrayList<>();
            activity.sizeDetails = new ArrayList<>();
            activity.schoolDetails = new ArrayList<>();
            activity.reasons = new ArrayList<>();

            JSONObject jsonResponse = new JSONObject(responses);
            // optString gives an empty string when RESPONSE_CODE is absent; that matches no code
            // and falls to the alert branch.
            String responseCode = jsonResponse.optString("RESPONSE_CODE");

            if (responseCode.equalsIgnoreCase("200")){

                // The officer types are compared ignoring case, while "Head Master" below uses
                // equals and must match exactly. A 200 reply for any other user type, or a null
                // one, leaves all lists empty and shows nothing.
                if (UserSession.userType != null
                        && (UserSession.userType.equalsIgnoreCase("Mandal Education Officer")
                        || UserSession.userType.equalsIgnoreCase("District Education Officer"))){

                    // optJSONArray returns null when the key is absent or not an array. Both that
                    // case and an empty array skip adapter setup, leaving whatever adapter the
                    // RecyclerView already had.
                    JSONArray componentDetailsArray = jsonResponse.optJSONArray("ItemReplacementMEODEOList");
                    if (componentDetailsArray != null){

                        if (componentDetailsArray.length()>0){

                            for (int i=0; i<componentDetailsArray.length();i++){
                                JSONObject jsonObject = componentDetailsArray.optJSONObject(i);
                                Label label = new Label();
                                // Each label carries the ComponentID as its text.
                                label.text = jsonObject.optString("ComponentID");
                                jsonObject.optString("ComponentName");
                                activity.components.add(label);
                            }
                            // The layout manager and adapter are set up after the loop, so the
                            // adapter receives the complete components list.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
                            activity.recyclerView.setLayoutManager(layoutManager);
                            activity.componentAdapter = new ReplacementAdapter(activity, activity.components);
                            activity.recyclerView.setAdapter(activity.componentAdapter);
                        }
                    }

                    // For officers, this array is read into schoolDetails only and is not bound to
                    // any view in this callback.
                    JSONArray sizeDetailsArray = jsonResponse.optJSONArray("SchoolDetailsList");

                    if (sizeDetailsArray != null){

                        if (sizeDetailsArray.length()>0){

                            for (int i =0 ;i<sizeDetailsArray.length();i++){
                                JSONObject jsonObject = sizeDetailsArray.optJSONObject(i);
                                SimpleRecord extraDetails = new SimpleRecord();
                                // Each record keeps its strings in order; for example, ComponentID
                                // "5", SchoolName "X", SchoolID "9" become first "5", second "X",
                                // third "9".
                                extraDetails.first = jsonObject.optString("ComponentID");
                                extraDetails.second = jsonObject.optString("SchoolName");
                                extraDetails.third = jsonObject.optString("SchoolID");

                                activity.schoolDetails.add(extraDetails);
                            }
                        }
                    }
                } else if (UserSession.userType != null && UserSession.userType.equals("Head Master")){

                    // Head Master replies use differently named arrays, but the component labels
                    // and the adapter are built the same way as for officers.
                    JSONArray componentDetailsArray = jsonResponse.optJSONArray("ItemReplacementOne");
                    if (componentDetailsArray != null){

                        if (componentDetailsArray.length()>0){

                            for (int i =0 ;i<componentDetailsArray.length();i++){

                                JSONObject componentDetailsObj = componentDetailsArray.optJSONObject(i);
                                Label label = new Label();
                                label.text = componentDetailsObj.optString("ComponentID");
                                componentDetailsObj.optString("ComponentName");

                                activity.components.add(label);

                            }
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
                            activity.recyclerView.setLayoutManager(layoutManager);
                            activity.componentAdapter = new ReplacementAdapter(activity, activity.components);
                            activity.recyclerView.setAdapter(activity.componentAdapter);
                        }
                    }


                    // Size entries go to sizeDetails; the values stay strings, so Qty and
                    // IsEditable are not parsed here.
                    JSONArray sizeDetailsArray = jsonResponse.optJSONArray("ItemReplacementTwo");
                    if (sizeDetailsArray != null){
                        if (sizeDetailsArray.length()>0){

                            for (int i =0 ;i<sizeDetailsArray.length();i++){

                                JSONObject jsonObject = sizeDetailsArray.optJSONObject(i);
                                ExtraDetails extraDetails = new ExtraDetails();
                                jsonObject.optString("ComponentID");
                                // ExtraDetails fields first to fifth hold Size, SizeName, Qty,
                                // IsEditable and Remarks, in that order.
                                extraDetails.first = jsonObject.optString("Size");
                                extraDetails.second = jsonObject.optString("SizeName");
                                jsonObject.optString("SchoolID");
                                extraDetails.third = jsonObject.optString("Qty");
                                extraDetails.fourth = jsonObject.optString("IsEditable");
                                extraDetails.fifth = jsonObject.optString("Remarks");

                                activity.sizeDetails.add(extraDetails);
                            }
                        }
                    }
                    // Reasons link a component and size to a question and its value.
                    JSONArray reasonArray = jsonResponse.optJSONArray("ItemReplacementThreeList");

                    if (reasonArray!=null){

                        if(reasonArray.length()>0){

                            for(int j=0;j<reasonArray.length();j++){

                                JSONObject jsonObject = reasonArray.optJSONObject(j);

                                ItemDetails itemDetails = new ItemDetails();

                                // ItemDetails fields first to fifth hold ComponentID, Size,
                                // QuestionID, QuestionName and Value.
                                itemDetails.first = jsonObject.optString("ComponentID");
                                itemDetails.second = jsonObject.optString("Size");
                                itemDetails.third = jsonObject.optString("QuestionID");
                                itemDetails.fourth = jsonObject.optString("QuestionName");
                                itemDetails.fifth = jsonObject.optString("Value");
                                activity.reasons.add(itemDetails);
                            }



                            // The whole reasons list is saved once, after the loop, and only when
                            // the array has at least one entry. An absent or empty array makes no
                            // repository call.
                            activity.repository.saveReplacementReasons(activity.reasons);

                        }
                    }
                }

            } else {

                // The dialog was already dismissed at the top, so this guard normally finds
                // nothing showing.
                if(activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {

                    activity.progressDialog.dismiss();
                }
                // This alert has no title and cannot be dismissed by back or outside taps; only OK
                // closes it, handing control to ReplacementDashboardExitListener.
                new AlertDialog.Builder(activity)
                        .setMessage(jsonResponse.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new ReplacementDashboardExitListener(activity))
                        .show();
            }

        } catch (JSONException e) {
            // Only JSONException is caught, and it is only printed. The progress dialog is already
            // closed and no message is shown, so the screen keeps whatever the lists held before
            // the failure.
            e.printStackTrace();
        }
    }
}
