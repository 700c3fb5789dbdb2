/*
 * Handles the server reply listing the schools for a load. Each Details entry becomes a
 * ProductRecord in the screen's schools list, and the list is saved through the session manager
 * under loadNo. The saved rows are then read back and bound to the recycler view. The listener
 * writes the SchoolMandal fields schools, loaded, schoolRows and schoolAdapter, plus the static
 * UserSession mandal code and name. Every path closes the progress dialog, and only a successful
 * save skips the "No schools available" or exception alert.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.activity.SchoolMandal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.MandalSchoolAdapter;
import app.database.UserSession;
import app.model.ProductRecord;

public class SchoolMandalResponseListener implements Response.Listener {
    public final SchoolMandal mandal;

    public SchoolMandalResponseListener(SchoolMandal mandal) {
        this.mandal = mandal;
    }

    @Override
    public void onResponse(Object response) {
        // Replaced before parsing, so a failed or empty reply leaves an empty list rather than
        // schools from an earlier call.
        mandal.schools = new ArrayList<>();
        try {
            JSONObject responseObject = new JSONObject(response.toString());
            // optString does not throw on a missing key; a reply without the code simply fails the
            // "200" test.
            if (responseObject.optString("RESPONSE_CODE").equalsIgnoreCase("200")) {
                JSONArray array = responseObject.optJSONArray("Details");
                // A missing or non-array Details gives null and is handled the same as an empty
                // array.
                if (array != null && array.length() > 0) {
                    List<String> values;
                    JSONObject object;
                    for (int i = 0; i < array.length(); i++) {
                        values = new ArrayList<>();
                        // A non-object element gives null, and the next optString call then throws
                        // into the catch.
                        object = array.optJSONObject(i);
                        values.add(object.optString("DID"));
                        values.add(object.optString("DNAME"));
                        values.add(object.optString("MID"));
                        values.add(object.optString("MNAME"));
                        values.add(object.optString("SCHOOL_ID"));
                        values.add(object.optString("SCHOOL_NAME"));
                        // The seventh ProductRecord value is filled with an empty string.
                        values.add("");
                        // Overwritten on every entry, so with three schools the third entry's MID
                        // and MNAME remain afterwards.
                        UserSession.mandalCode = object.optString("MID");
                        UserSession.mandalName = object.optString("MNAME");
                        // Arguments follow the order added above: DID, DNAME, MID, MNAME,
                        // SCHOOL_ID, SCHOOL_NAME, then the blank.
                        mandal.schools.add(new ProductRecord(values.get(0), values.get(1), values.get(2), values.get(3), values.get(4), values.get(5), values.get(6)));
                    }
                    // saveSchools reports success as a boolean kept in loaded; false falls through
                    // to the no-schools alert.
                    mandal.loaded = mandal.sessionManager.saveSchools(mandal.schools, mandal.loadNo);
                    if (mandal.loaded) {
                        if (mandal.progressDialog != null && mandal.progressDialog.isShowing()) {
                            if(!mandal.isFinishing()) {
                                mandal.progressDialog.dismiss();
                            }
                        }
                        // The adapter is built from the rows read back from storage for this load,
                        // not from the parsed list.
                        mandal.schoolRows = mandal.sessionManager.getSchoolsForLoad(mandal.loadNo);
                        // If storage returns no rows, the recycler view is left as it was and no
                        // alert appears.
                        if (mandal.schoolRows.size() > 0) {
                            mandal.schoolAdapter = new MandalSchoolAdapter(mandal, mandal.schoolRows, mandal.loadNo, mandal.vehicleNo, mandal.supplierName, mandal.departDate, mandal.supplierId);
                            mandal.recyclerView.setLayoutManager(new LinearLayoutManager(mandal, LinearLayoutManager.VERTICAL, false));
                            mandal.recyclerView.setAdapter(mandal.schoolAdapter);
                        }
                        // Returning here skips the no-schools alert that the failed-save and
                        // empty-array paths both reach.
                        return;
                    } else {
                        if (mandal.progressDialog != null && mandal.progressDialog.isShowing()) {
                            if(!mandal.isFinishing()) {
                                mandal.progressDialog.dismiss();
                            }
                        }
                    }
                } else {
                    if (mandal.progressDialog != null && mandal.progressDialog.isShowing()) {
                        if(!mandal.isFinishing()) {
                            mandal.progressDialog.dismiss();
                        }
                    }
                }
                mandal.showAlert("No schools available");
            } else {
                if (mandal.progressDialog != null && mandal.progressDialog.isShowing()) {
                    if(!mandal.isFinishing()) {
                        mandal.progressDialog.dismiss();
                    }
                }
                // Non-200 codes show the same message as an empty list; RESPONSE_MESSAGE is not
                // read.
                mandal.showAlert("No schools available");
            }
        } catch (Exception e) {
            // Parse errors and any exception from storage or adapter setup end here.
            if (mandal.progressDialog != null && mandal.progressDialog.isShowing()) {
                if(!mandal.isFinishing()) {
                    mandal.progressDialog.dismiss();
                }
            }
            mandal.showAlert("Exception Occurred");
            e.printStackTrace();
        }
    }
}
