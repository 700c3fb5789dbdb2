/*
 * Validates the indent rows on RaiseIndentActivity and, if all pass and a network is available,
 * posts them as one JSON save request. Component 04 is checked per class and gender group against
 * a combined allowance, every other component row by row; the first failure shows an alert and
 * stops. In these rows roomId holds the entered quantity, teacherId the strength, teacherName a
 * percentage allowance and roomName a multiplier applied when sending. The activity's
 * selectedIndex and position fields are overwritten as running totals during validation.
 */
package app.callbacks;

import android.view.View;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveIndentClickListener implements View.OnClickListener {
    public final RaiseIndentActivity activity;

    public SaveIndentClickListener(RaiseIndentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean success=true;
        String message;
        // For component 04, quantities of all rows sharing a gender (classTitle) and class
        // (classLabel) are summed and checked against that group's allowance.
        if (activity.selectedComponent.equalsIgnoreCase("04")) {
            // The first pass stops at the first row with an empty quantity; success false then
            // also skips the group checks.
            for (int j = 0; success && j < activity.materialList.size(); j++) {
                if (activity.materialList.get(j).roomId.equalsIgnoreCase("")) {
                    message="Please Enter the Required Quantity for "+activity.materialList.get(j).sectionId;
                    activity.showAlert(message);
                    success=false;
                }
            }
            for (int i = 0; success && i < activity.pendingList.size(); i++) {
                // Both totals are reset for each pending group; selectedIndex sums matching
                // quantities and position ends as the strength of the last matching row.
                activity.selectedIndex = 0;
                activity.position = 0;
                double strength = 0;
                for (int j = 0; j < activity.materialList.size(); j++) {
                    if (activity.materialList.get(j).classTitle.equalsIgnoreCase(activity.pendingList.get(i).classTitle) &&
                            activity.materialList.get(j).classLabel.equalsIgnoreCase(activity.pendingList.get(i).classLabel)) {
                        activity.selectedIndex = activity.selectedIndex + Integer.parseInt(activity.materialList.get(j).roomId);
                        activity.position=Integer.parseInt(activity.materialList.get(j).teacherId);
                        strength=Integer.parseInt(activity.materialList.get(j).teacherId);
                        // strength is overwritten with the teacherName percentage, so only the
                        // last matching row's percentage counts.
                        strength=Double.parseDouble(activity.materialList.get(j).teacherName);
                    }
                }
                // The allowance is strength plus that percentage of it, rounded up: strength 30 at
                // 5 gives 30 + 1.5 = 31.5, so 32.
                strength=(strength/100)*activity.position;
                activity.position=(int) Math.ceil((double)activity.position+strength);
                // A zero sum, including a group with no matching rows, passes; a sum above the
                // allowance alerts and ends the loop.
                if(activity.selectedIndex!=0){
                    if (activity.selectedIndex > activity.position) {
                        message= "Total Required Quantity for Class: " + activity.pendingList.get(i).classLabel +
                                " and Gender: "+activity.pendingList.get(i).classTitle+" should not grater than " + activity.position;
                        activity.showAlert(message);
                        success=false;
                        break;
                    } else {
                        success = true;
                    }
                }else{
                    success = true;
                }

            }
        }else{
            // Other components: an empty quantity alerts at once; otherwise the entry must not
            // exceed the row's allowance, and the first failing row ends the loop.
            for (int i = 0; i < activity.materialList.size(); i++) {
                if(activity.materialList.get(i).roomId.equalsIgnoreCase("")==false) {
                    double strength=Double.parseDouble(activity.materialList.get(i).teacherName);
                    double totalStrength=Double.parseDouble(activity.materialList.get(i).teacherId);
                    int minimum=Integer.parseInt(activity.materialList.get(i).roomName);
                    // The same allowance rule applies per row: strength 25 at 10 gives 25 + 2.5,
                    // rounded up to 28, so 28 passes and 29 fails.
                    strength=(strength/100)*totalStrength;
                    totalStrength=Math.ceil(strength+totalStrength);
                    if(Double.parseDouble(activity.materialList.get(i).roomId)>totalStrength){
                        message= "Required Quantity should not be greater than Allowed Quantity for Class: " + activity.materialList.get(i).classLabel +
                                " and Gender: "+activity.materialList.get(i).classTitle+" and Component: "+activity.materialList.get(i).batchId+" and Material: "+activity.materialList.get(i).sectionId;
                        activity.showAlert(message);
                        success=false;
                        break;
                    }else{
                        success=true;
                    }
                }else{
                    message="Please Enter the Required Quantity for "+activity.materialList.get(i).sectionId;
                    activity.showAlert(message);
                    success=false;
                    break;
                }
            }
        }

            // An empty materialList leaves success true in both branches, so a request with an
            // empty MaterialDetails array is sent.
            if (success){
                if(activity.isNetworkAvailable()) {
                    // call server for submit
                    String Url = AppState.baseUrl + "Indent/Indent";
                    // This dialog is not dismissed on the success path here; within this method
                    // only a JSON failure closes it.
                    activity.progressDialog.show();

                    JSONObject js = new JSONObject();
                    try {
                        js.put("USER_NAME", SessionPreferences.getInstance(activity)
                                .getUsername());
                        js.put("MODULE", "INDENT_SAVE_DATA");
                        js.put("SESSION_ID", SessionPreferences.getInstance(activity)
                                .getSessionId());
                        js.put("VERSION", AppState.appVersion);
                        js.put("SCHOOL_ID", UserSession.schoolId);
                        js.put("COMPONENT_ID", activity.selectedComponent);
                        js.put("FINANCIAL_YEAR", AppUtils.financialYear);
                        JSONArray MaterialDetails = new JSONArray();
                        if (activity.materialList != null && activity.materialList.size() > 0) {

                            for (int i = 0; i < activity.materialList.size(); i++) {
                                JSONObject ITEM = new JSONObject();

                                ITEM.put("MATERIAL_ID", activity.materialList.get(i).className);
                                ITEM.put("GENDER", activity.materialList.get(i).classTitle);
                                ITEM.put("CLASS", activity.materialList.get(i).classLabel);
                                ITEM.put("STRENGTH", activity.materialList.get(i).teacherId);
                                // The sent quantity is roomName times the entry: 3 entered with
                                // roomName 2 sends 6; roomId itself is not sent.
                                ITEM.put("REQUIRED_QUANTITY", Integer.parseInt(activity.materialList.get(i).roomName) * Integer.parseInt(activity.materialList.get(i).roomId));
                                MaterialDetails.put(ITEM);
                            }
                        }
                        js.put("MaterialDetails", MaterialDetails);

                        String savejs = js.toString();
                        // Method 1 is POST; the reply goes to the RaiseIndent response and error
                        // listeners.
                        Request<?> sr = new RaiseIndentJsonRequest(activity, 1, Url, new RaiseIndentResponseListener
                                (activity), new RaiseIndentErrorListener(activity), savejs);
                        // Timeout 180000 ms (three minutes), one retry, backoff multiplier 1.0.
                        sr.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                        // onClick returns once the request is queued.
                        SessionManager.getInstance(activity).repository.add(sr);
                    } catch (JSONException e) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                            activity.progressDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // Offline: any showing progress dialog is closed, unless the activity is
                    // finishing, before the user is asked to reconnect.
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.showAlert("Please turn on Internet again");
                }
            }
    }
}
