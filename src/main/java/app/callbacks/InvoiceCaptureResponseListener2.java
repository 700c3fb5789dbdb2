/*
 * Parses the supplier school list reply for InvoiceCaptureActivity. On RESPONSE_CODE 200, each
 * entry of SupplierschoolList becomes a seven-string row appended to the activity's schoolList.
 * The progress dialog is then closed and populateList("school") draws the list. Any other code
 * closes the dialog and shows RESPONSE_MESSAGE in a non-cancelable alert whose OK goes to
 * InvoiceCaptureCancelListener2. Exceptions close the dialog and show a generic alert.
 */
package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceCaptureResponseListener2 implements Response.Listener<String>{

    public final InvoiceCaptureActivity activity;

    public InvoiceCaptureResponseListener2(InvoiceCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {

            JSONObject obj = new JSONObject(response);
            // A missing RESPONSE_CODE reads as an empty string, so it takes the error branch.
            boolean STATUS_CODE = obj.optString("RESPONSE_CODE").equalsIgnoreCase("200");
            if (STATUS_CODE) {

                JSONArray arr_list = obj.optJSONArray("SupplierschoolList");

                // A null or empty list on "200" draws nothing; the progress dialog is still closed.
                if (arr_list != null){
                    if (arr_list.length() > 0) {
                        for (int i = 0; i < arr_list.length(); i++) {

                            // Row layout is positional: index 0 district code, 1 district name, 2
                            // mandal code, 3 mandal name, 4 complex school id, 5 school name, 6
                            // supplied quantity. Readers of schoolList depend on this order.
                            ArrayList<String> items = new ArrayList<>();
                            // optJSONObject returns null for an entry that is not an object. The
                            // next optString call then throws into the catch below.
                            JSONObject obj_list = arr_list.optJSONObject(i);
                            String DISTRICT_CODE = obj_list.optString("DISTRICT_CODE");
                            String DISTRICT_NAME = obj_list.optString("DISTRICT_NAME");
                            String MANDAL_CODE = obj_list.optString("MANDAL_CODE");
                            String MANDAL_NAME = obj_list.optString("MANDAL_NAME");
                            String COMPLEX_SCHOOL_ID = obj_list.optString("COMPLEX_SCHOOL_ID");
                            String SCHOOL_NAME = obj_list.optString("SCHOOL_NAME");
                            String SUPPLIED_QUANTITY = obj_list.optString("SUPPLIED_QUANTITY");

                            items.add(DISTRICT_CODE);
                            items.add(DISTRICT_NAME);
                            items.add(MANDAL_CODE);
                            items.add(MANDAL_NAME);
                            items.add(COMPLEX_SCHOOL_ID);
                            items.add(SCHOOL_NAME);
                            items.add(SUPPLIED_QUANTITY);

                            // Rows are appended, not replaced, so schoolList keeps any rows added
                            // before this reply.
                            activity.schoolList.add(items);
                        }

                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            if (!activity.isFinishing()) {
                                activity.progressDialog.dismiss();
                            }
                        }

                        // The dialog is closed before the list is drawn.
                        activity.populateList("school");
                    }
                }

                // Closes the dialog when the list was null or empty. After a drawn list, this
                // check finds the dialog already dismissed.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }

            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                String message = obj.optString("RESPONSE_MESSAGE");
                // The builder keeps message and buttons in its alert parameters
                dialogBuilder.setMessage(message);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("OK", new InvoiceCaptureCancelListener2(activity));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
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
