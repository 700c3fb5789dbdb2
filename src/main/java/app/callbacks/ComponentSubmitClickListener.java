/*
 * Submit handler for the component-details screen. It validates the acknowledgement choice and
 * then the remarks or the date, and on success posts a JSON body to the SubmitVehicleDetails
 * endpoint. The body mixes static session state from AppState and UserSession with the activity's
 * component id, load id, item list and form fields. The progress dialog is shown before the
 * network check and is closed here on offline or JSON failure; otherwise closing it is left to the
 * response listeners given to the request.
 */
package app.callbacks;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

public class ComponentSubmitClickListener implements View.OnClickListener {

    public final Component_DetailsActivity activity;

    public ComponentSubmitClickListener(Component_DetailsActivity component_detailsActivity) {
        this.activity = component_detailsActivity;
    }

    @Override
    public void onClick(View view) {

        // isPassed starts false and is set true only by the two passing branches below.
        boolean isPassed = false;

        if (null == activity.verifyReceived || (activity.verifyReceived.trim().isEmpty() && activity.verifyReceived.equals(""))) {
            isPassed = false;
            activity.showMessage("Please acknowledge received material");
        } else if (activity.verifyReceived.equalsIgnoreCase("Reject")) {

            // A Reject choice requires remarks that are not blank after trimming; the date is not
            // checked on this path.
            if (activity.remarksField.getText().toString().trim().equals("") || (activity.remarksField.getText().toString().equals("") && activity.remarksField.getText().toString().isEmpty())) {
                isPassed = false;
                activity.showMessage("Please enter remarks");

            } else {
                isPassed = true;
            }
        } else {
            // Any other choice requires date text, and its remarks may stay empty.
            if ((activity.dateView.getText().toString()).length() == 0){
                isPassed = false;
                activity.showMessage("Please select date");
            }else {
                isPassed = true;
            }
        }

        if (isPassed) {

            //create url and request
            activity.progressDialog.show();
            // The network is checked after the dialog appears, so both failure paths below dismiss
            // it.
            if (activity.isNetworkAvailable()) {

                // AppState.baseUrl is the base address, and the path is appended to it directly
                // with no separator added.
                String url = new StringBuilder()
                        .append(AppState.baseUrl)
                        .append("RejectedVehicleDetails/SubmitVehicleDetails")
                        .toString();

                JSONObject object = new JSONObject();

                try {
                    // Session values are read at click time from static state, so they carry
                    // whatever was last stored there.
                    object.put("USER_NAME", AppState.userName);
                    // SESSION_ID comes from AppState.sessionId, which the dashboard
                    // response fills.
                    object.put("SESSION_ID", AppState.sessionId);

                    //add MODULE as param
                    if (null != AppState.userType && UserSession.userType.equalsIgnoreCase("Head Master") && AppState.complexSchool.equalsIgnoreCase("Y")) {
                        // MODULE is sent only for a Head Master whose complexSchool is Y or N.
                        // Otherwise the key is left out.
                        object.put("MODULE", "TRANSFER_VERIFY_SUBMISSION_HM");
                    } else if (null != AppState.userType && UserSession.userType.equalsIgnoreCase("Head Master") && AppState.complexSchool.equalsIgnoreCase("N")) {
                        object.put("MODULE", "TRANSFER_VERIFY_SUBMISSION_SHM");
                    }

                    // FINANCIAL_YEAR, VERSION, SCHOOL_ID and MANDAL_CODE also come from static
                    // state; COMPONENT_ID and LOAD_ID come from the activity.
                    object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    object.put("VERSION", AppState.appVersion);
                    object.put("SCHOOL_ID", UserSession.schoolId);

                    object.put("COMPONENT_ID", activity.componentId);
                    object.put("MANDAL_CODE", UserSession.mandalCode);

                    object.put("LOAD_ID", activity.loadId);

                    //json array
                    JSONArray jsonArray = new JSONArray();

                    // One object per activity item, in list order, pairs its code as SIZE_ID with
                    // its value as TRANSFERED_AMOUNT; an empty list sends an empty ItemDetails
                    // array.
                    for (int i = 0; i < activity.items.size(); i++) {

                        JSONObject itemObject = new JSONObject();

                        itemObject.put("SIZE_ID", activity.items.get(i).code);
                        itemObject.put("TRANSFERED_AMOUNT", activity.items.get(i).value);
                        jsonArray.put(itemObject);
                    }

                    object.put("ItemDetails", jsonArray);

                    object.put("VERIFY_RECEIVED_MATERIALS", activity.verifyReceived);
                    object.put("REMARKS", activity.remarksField.getText().toString() != null ? activity.remarksField.getText().toString().trim() : "");

                    object.put("DATE", activity.dateView.getText().toString().trim());

                    String body = object.toString();

                    // Method 1 is Volley's POST; the serialized text goes to
                    // ComponentDetailsRequest, and ComponentDetailsResponse or
                    // ComponentDetailsErrorListener receives the outcome.
                    ComponentDetailsRequest request = new
                            ComponentDetailsRequest(
                            activity,
                            1,
                            url,
                            new ComponentDetailsResponse(activity),
                            new ComponentDetailsErrorListener(activity),
                            body);
                    // Volley adds timeout times multiplier on each retry, so the single retry gets
                    // 180000 + 180000 = 360000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1f));
                    SessionManager.getInstance(activity).repository.add(request);

                } catch (JSONException jsonException) {
                    // A JSON build failure closes the dialog and logs the trace but shows no
                    // message.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                    activity.progressDialog.dismiss();
                    jsonException.printStackTrace();
                }
            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing())
                activity.progressDialog.dismiss();
                activity.showMessage("Please connect to Internet");
            }

        }
    }
}
