/*
 * Parses a String response that lists loads for InvoiceCaptureActivity. On "200", each LoadList
 * entry becomes a four-string row appended to loadList, the progress dialog is dismissed and
 * populateList("load") redraws the screen. Other codes show RESPONSE_MESSAGE in an alert whose OK
 * runs InvoiceCaptureCancelListener. Any exception raised while parsing or displaying dismisses
 * the dialog and shows a generic alert.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceCaptureResponseListener implements Response.Listener {
    public final InvoiceCaptureActivity activity;

    @Override
    public void onResponse(Object response) {
        String json = null;
        // This request delivers its body as a String, so it is parsed here rather than by Volley.
        json = (String) response;
        try {
            // Parsing inside the try sends malformed JSON to the catch below, which shows
            // "Exception Occurred".
            JSONObject jsonObj = new JSONObject(json);
            String responseCode = jsonObj.optString("RESPONSE_CODE");
            if (responseCode.equalsIgnoreCase("200")) {

                JSONArray checkList = jsonObj.optJSONArray("LoadList");
                // On a 200 with a missing or empty LoadList, no row is added; the dialog is still
                // dismissed and the empty list shown.
                if (checkList != null && checkList.length() > 0) {
                    // Rows are appended to loadList; nothing here clears it, so the list keeps any
                    // earlier rows.
                    for (int i = 0; i < checkList.length(); i++) {
                        ArrayList<String> temp = new ArrayList<>();
                        // A non-object entry gives null and the next lookup throws; rows added
                        // before that entry stay in loadList.
                        JSONObject checkObj = checkList.optJSONObject(i);
                        // Keys are case-sensitive, and this one is spelled "Load_Id", unlike the
                        // upper-case keys beside it.
                        String LOAD_ID = checkObj.optString("Load_Id");
                        String VEHICLE_NO = checkObj.optString("VEHICLE_NO");
                        String DEPARTURE_DATE = checkObj.optString("DEPARTURE_DATE");
                        String DRIVER_NAME = checkObj.optString("DRIVER_NAME");

                        // Row layout: 0 load id, 1 vehicle number, 2 departure date, 3 driver
                        // name.
                        temp.add(LOAD_ID);
                        temp.add(VEHICLE_NO);
                        temp.add(DEPARTURE_DATE);
                        temp.add(DRIVER_NAME);
                        activity.loadList.add(temp);
                    }
                }

                if (activity.progressDialog != null && activity.progressDialog.isShowing()
                        && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                // Runs even when no row was added, so an empty result still refreshes the list.
                activity.populateList("load");

            }
            else{
                if (activity.progressDialog != null && activity.progressDialog.isShowing()
                        && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }

                AlertDialog.Builder alertDialogBuilder = null;

                alertDialogBuilder = new AlertDialog.Builder(activity);

                // The alert is not cancelable, so only OK, through InvoiceCaptureCancelListener,
                // closes it.
                alertDialogBuilder.setMessage(jsonObj.optString("RESPONSE_MESSAGE"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new InvoiceCaptureCancelListener(activity));


                AlertDialog alert = alertDialogBuilder.create();

                alert.show();

            }


        } catch (Exception e) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()
                    && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            activity.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }

    public InvoiceCaptureResponseListener(InvoiceCaptureActivity mInstance) {
        this.activity = mInstance;
    }
}
