/*
 * Handles the JSON reply to a complex-school list request for TransferComplexSchoolActivity and
 * writes results straight into that activity's public fields. On a "200" code it rebuilds
 * activity.schoolDetails as [SCHOOL_ID, SCHOOL_NAME] rows and binds them to complexSchoolsList
 * through ItemListAdapter. An empty list, any other code, or a parse failure each end in a
 * non-cancelable dialog instead. Every path dismisses the activity's progress dialog before
 * showing anything.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;
import com.tcs.jvk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ItemListAdapter;

public class ComplexSchoolListResponseListener implements Response.Listener {

    public final TransferComplexSchoolActivity activity;

    public ComplexSchoolListResponseListener(TransferComplexSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // The result is expected to be a JSONObject, as delivered by a JSON-object request.
        JSONObject responseObj = (JSONObject) result;
        final ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing())
            activity.progressDialog.dismiss();
        try {
            // optString yields an empty string when the key is absent, so a missing code falls to
            // the server-message branch; the match ignores case.
            if (responseObj.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {
                JSONArray detailsarray = responseObj.optJSONArray("ComplexSchoolDetails");
                // The list is replaced on every successful reply, so rows from an earlier call
                // never accumulate; a null or empty array leaves it empty.
                activity.schoolDetails = new ArrayList<>();
                if (detailsarray != null) {
                    if (detailsarray.length() > 0) {
                        for (int i_detials = 0; i_detials < detailsarray.length(); i_detials++) {

                            // optJSONObject returns null for a non-object element, and the
                            // optString calls below would then throw, ending in the catch block's
                            // dialog.
                            JSONObject obj = detailsarray.optJSONObject(i_detials);


                            String schoolId = obj.optString("SCHOOL_ID");
                            String schoolName = obj.optString("SCHOOL_NAME");


                            // Each row is a two-element list: index 0 holds the id and index 1 the
                            // name.
                            ArrayList<String> details = new ArrayList<>();


                            details.add(schoolId);
                            details.add(schoolName);

                            activity.schoolDetails.add(details);


                        }

                    }

                }


                final ProgressDialog progressDialog1 = activity.progressDialog;
                // The isShowing check makes this repeat a no-op when the dialog was already closed
                // above.
                if (progressDialog1 != null && progressDialog1.isShowing() && !activity.isFinishing())
                    progressDialog1.dismiss();
                // One or more schools fill a vertical list; zero schools show the "No Schools
                // Available" dialog, whose OK goes to TransferDashboardClick.
                if (activity.schoolDetails != null && activity.schoolDetails.size() > 0) {
                    activity.adapter = new ItemListAdapter(activity, activity.schoolDetails);
                    activity.complexSchoolsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    activity.complexSchoolsList.setAdapter(activity.adapter);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.app_name))
                            .setMessage("No Schools Available")
                            .setCancelable(false)
                            .setPositiveButton("OK", new TransferDashboardClick(activity))
                            .show();
                }
            } else {
                final ProgressDialog progressDialog3 = activity.progressDialog;
                if (progressDialog3 != null && progressDialog3.isShowing() && !activity.isFinishing())
                    progressDialog3.dismiss();
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // The server's RESPONSE_MESSAGE is shown as sent, or an empty message if the key
                // is missing.
                String msg = responseObj.optString("RESPONSE_MESSAGE");

                // message, not cancelable, positive button
                alertDialogBuilder.setMessage(msg);
                alertDialogBuilder.setCancelable(false);
                // OK is handed to TransferComplexSchoolCancelListener, and setCancelable(false)
                // above means back cannot bypass it.
                alertDialogBuilder.setPositiveButton("OK", new TransferComplexSchoolCancelListener(activity));

                alertDialogBuilder.create().show();

            }
        } catch (Exception e) {
            // Catches JSON and null-element failures alike; this dialog uses the platform builder
            // and a negative button routed to TransferComplexSchoolDismissListener.
            final ProgressDialog progressDialog4 = activity.progressDialog;
            if (progressDialog4 != null && progressDialog4.isShowing() && !activity.isFinishing())
                progressDialog4.dismiss();
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage("Exception Occurred")
                    .setNegativeButton("Ok", new TransferComplexSchoolDismissListener(activity)).show();
            e.printStackTrace();

        }

    }
}
