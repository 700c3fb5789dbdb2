/*
 * Volley success handler for the vehicle details submission. It reads RESPONSE_CODE and
 * RESPONSE_MESSAGE from the reply. On 200 it opens the activity's database helper and updates the
 * vehicle flag for loadNo to "U". The result of that update decides between the server message and
 * a database error alert. Other codes choose a different OK handler or a plain message dialog, and
 * each path dismisses the separately supplied progress dialog before showing anything.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;
import com.tcs.jvk.R;

import org.json.JSONObject;

public class VehicleDetailsResponseListener3 implements Response.Listener {
    public final VehicleDetailsNew activity;
    /**
     * This dialog is passed in by the caller rather than read from the activity, and it is
     * dismissed without a showing check on every path.
     */
    public final ProgressDialog progressDialog;

    public VehicleDetailsResponseListener3(VehicleDetailsNew activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        String jsonRespo = (String) response;
        try {

            JSONObject jmpo = new JSONObject(jsonRespo);
            // getString throws when either key is missing; the catch then dismisses the
            // progress dialog and shows an error message.
            String responvalue = jmpo.getString("RESPONSE_CODE");
            String message = jmpo.getString("RESPONSE_MESSAGE");
            if (responvalue.equalsIgnoreCase("200")) {
                activity.dbHelper.open();

                // Only the exact string "SUCCESS" counts as stored; any other return value leads
                // to the "Data not updated" alert and DashboardOpenClickListener.
                String insatatus = activity.dbHelper.updateVehicleFlag(activity.loadNo, "U");
                if (insatatus.equals("SUCCESS")) {

                    progressDialog.dismiss();
                    // After a successful server reply and local update, OK goes to
                    // VehicleReLoginClickListener.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK", new VehicleReLoginClickListener(activity))
                            .show();

                } else {

                    progressDialog.dismiss();
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.app_name))
                            .setMessage("Data not updated in Database")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DashboardOpenClickListener(activity))
                            .show();
                }

            } else if (responvalue.equalsIgnoreCase("203")) {


                // Code 203 shows the server message with VehicleDetailsLoginRedirect on OK.
                progressDialog.dismiss();
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsLoginRedirect(activity))
                        .show();


            } else if (responvalue.equalsIgnoreCase("205")) {

                // Code 205 shows the server message with VehicleDetailsLoginPrompt on OK.
                progressDialog.dismiss();
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsLoginPrompt(activity))
                        .show();
            } else if (responvalue.length() > 1) {
                progressDialog.dismiss();
                activity.showMessageDialog(message);

            } else {


                // Only an empty or single-character code, for example "" or "0", reaches this
                // branch and its VehicleDetailsLoginAction.
                progressDialog.dismiss();
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.app_name))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new VehicleDetailsLoginAction(activity))
                        .show();
            }
        } catch (Exception e) {
            // On failure the progress dialog is closed and an error message is shown.
            progressDialog.dismiss();
            // The stack trace is printed before the fixed retry message is shown, so the specific
            // cause appears only in the log.
            e.printStackTrace();
            activity.showMessageDialog("Unable to submit vehicle details. Please try again.");
        }
    }
}
