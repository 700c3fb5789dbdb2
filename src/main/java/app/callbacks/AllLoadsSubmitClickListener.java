/*
 * Validates the received quantities entered in each row of the activity's itemsList. If every row
 * passes and a network is available, it posts the quantities as JSON to the SubmitVehicleDetails
 * endpoint. Validation stops at the first bad row and shows one alert naming that row's component
 * and size. The body combines user, session and location values from AppState, AppUtils and
 * UserSession with one ItemDetails entry per row. It is sent as an AllLoadsDetailsRequest on the
 * SessionManager queue, and AllLoadsDetailsResponseListener2 and AllLoadsErrorListener2 handle the
 * outcome.
 */
package app.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.util.AppUtils;

public class AllLoadsSubmitClickListener implements View.OnClickListener {
    /**
     * Supplies itemsList, tempLoadId, progressDialog and showAlert for the checks and the request.
     */
    public final AllLoadsDetailsActivity activity;

    @Override
    public void onClick(View v) {
        // Stays true only if every row passes all three checks; the first failing row sets it to
        // false and ends the loop.
        boolean isValid = true;

        // each received quantity must be set and lie between the earlier and the supplied quantity
        for (int i = 0; i < activity.itemsList.size(); i++) {
            // Index 6 holds the received quantity. The test is on the text, so "0" is rejected
            // here while "00" moves on to the numeric checks.
            if ((activity.itemsList.get(i).get(6).length() == 0) || activity.itemsList.get(i).get(6).equals("0")) {
                activity.showAlert(
                        "Please enter received quantity for items :" + activity.itemsList.get(i).get(1) + " - " + activity.itemsList.get(i).get(3));
                isValid = false;
                break;
            } else if (Integer.parseInt(activity.itemsList.get(i).get(6)) < Integer.parseInt(activity.itemsList.get(i).get(5))) {
                activity.showAlert(
                        "Received Quantity for item " + activity.itemsList.get(i).get(1) + " - " + activity.itemsList.get(i).get(3) + " should be greater than Previously Entered QUantity :" + activity.itemsList.get(i).get(5));
                isValid = false;
                break;
            } else if (Integer.parseInt(activity.itemsList.get(i).get(6)) > Integer.parseInt(activity.itemsList.get(i).get(4))) {
                activity.showAlert(
                        "Received Quantity for item " + activity.itemsList.get(i).get(1) + " - " + activity.itemsList.get(i).get(3) + " should not be greater than Supplied Quantity :" + activity.itemsList.get(i).get(4));
                isValid = false;
                break;
            }
        }

        if (isValid) {
            // check network status
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            // A network that is still connecting counts as connected here.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                // AppState.baseUrl is used as the base URL, with the endpoint path appended to
                // it.
                String requestUrl = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";

                // The dialog is shown before the body is built, so each failure path below has to
                // dismiss it.
                activity.progressDialog.show();
                JSONObject firstJsonObj = new JSONObject();
                try {

                    firstJsonObj.put("USER_NAME", AppState.userName);
                    // Fixed module tag that goes with this kind of submission in the request body.
                    firstJsonObj.put("MODULE", "MISMATCH_LOAD_SUBMISSION");

                    firstJsonObj.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    firstJsonObj.put("SESSION_ID", AppState.sessionId);
                    firstJsonObj.put("VERSION", AppState.appVersion);
                    firstJsonObj.put("TEMP_LOAD_ID", activity.tempLoadId);

                    firstJsonObj.put("DISTRICT_CODE", UserSession.districtCode);
                    firstJsonObj.put("MANDAL_CODE", UserSession.mandalCode);
                    // UserSession.userType must be non-null. Mandal education officers send "-1",
                    // head masters send their school id, and any other user type sends no
                    // UDISE_CODE key.
                    if (UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                        firstJsonObj.put("UDISE_CODE", "-1");
                    } else if (UserSession.userType.equalsIgnoreCase("Head Master")) {
                        firstJsonObj.put("UDISE_CODE", UserSession.schoolId);
                    }
                    JSONArray filledDetails = new JSONArray();
                    // An empty itemsList passes validation and sends an empty ItemDetails array.
                    if (activity.itemsList != null && activity.itemsList.size()>0) {

                        for (int i = 0; i < activity.itemsList.size(); i++) {
                            JSONObject jsonObjDetails = new JSONObject();


                            jsonObjDetails.put("TEMP_LOAD_ID", activity.tempLoadId);
                            jsonObjDetails.put("COMPONENT_ID", activity.itemsList.get(i).get(0));
                            jsonObjDetails.put("SIZE_ID", activity.itemsList.get(i).get(2));
                            // Only ids and the received quantity are sent; the names and the
                            // earlier and supplied quantities stay on the device.
                            jsonObjDetails.put("NEW_SUPPLIED_QTY", activity.itemsList.get(i).get(6));

                            filledDetails.put(jsonObjDetails);
                        }
                    }
                    firstJsonObj.put("ItemDetails", filledDetails);
                    String requestBody2 = firstJsonObj.toString();

                    // Method 1 is Volley's Request.Method.POST; the body string is handed to the
                    // request unchanged.
                    AllLoadsDetailsRequest stringRequest = new AllLoadsDetailsRequest(activity, 1, requestUrl,
                            new AllLoadsDetailsResponseListener2(activity), new AllLoadsErrorListener2(activity), requestBody2);
                    // The arguments are the initial timeout in ms, the retry count and the backoff
                    // multiplier. The first attempt waits 180000 ms (3 minutes); Volley then adds
                    // timeout × 1.0, so the single retry waits 360000 ms.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            180000,
                            1,
                            1.0F));

                    // Queuing returns at once; the response or error reaches the listeners later
                    // on the main thread.
                    SessionManager.getInstance(activity).repository.add(stringRequest);
                } catch (JSONException e) {
                    // When building the body fails, the dialog is closed and the error is only
                    // logged; the user sees no alert.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
            else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                // Shown when no connected or connecting network was found; nothing is sent.
                activity.showAlert("Please turn on Internet again");
            }
        }
    }

    public AllLoadsSubmitClickListener(AllLoadsDetailsActivity mInstance) {
        this.activity = mInstance;
    }
}
