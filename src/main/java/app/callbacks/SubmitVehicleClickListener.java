/*
 * Builds and posts the vehicle receipt submission when the Capture_Details submit control is
 * tapped. Once the form validates and a network is present, it chooses the endpoint and MODULE
 * from the session's Rejected flag and user type. It writes one ItemDetails entry for each row of
 * UserSession.vehicleItems and two OtherDetails photo entries from the activity's fields, then
 * queues a CaptureDetailsJsonRequest whose listeners handle the reply. VehicleProceedClickListener
 * sets UserSession.vehicleItems before it opens Capture_Details. No network, or a JSON error,
 * closes the progress dialog instead.
 */
package app.callbacks;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ap.jagannavidyakanuka.activity.Capture_Details;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
import app.util.AppUtils;

public class SubmitVehicleClickListener implements View.OnClickListener {
    public final Capture_Details activity;

    public SubmitVehicleClickListener(Capture_Details activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A failed validation returns without showing the progress dialog or sending anything.
        if (this.activity.validateForm()) {
            String url;
            // The dialog goes up before the network check, which is why the offline branch below
            // has to dismiss it.
            this.activity.progressDialog.setMessage("Submitting data, please wait...");
            this.activity.progressDialog.show();
            if (this.activity.isNetworkAvailable()) {
                // The "Rejected" flag chooses the rejected endpoint. Both paths are appended to
                // AppState.baseUrl.
                if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected")) {
                    url = AppState.baseUrl + "RejectedVehicleDetails/SubmitVehicleDetails";
                } else {
                    url = AppState.baseUrl + "SubmitVehicleDetails/SubmitVehicleDetails";
                }
                this.activity.progressDialog.show();
                JSONObject object = new JSONObject();
                JSONObject itemObject;
                JSONObject imageObject;
                try {
                    object.put("USER_NAME", UserSession.userName);
                    // MODULE comes from the flag and the user type together. Without the Rejected
                    // flag, MEO, APC and Head Master map to their SUBMISSION values; with it, MEO,
                    // APC and District Education Officer map to their REJECTED SUBMISSION values.
                    // Any other pair, such as a rejected Head Master, sends no MODULE key. Both
                    // getFlag() and userType must be non-null, since methods are called on them
                    // directly and only JSONException is caught.
                    if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                        object.put("MODULE", "MEO SUBMISSION");
                    } else if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("APC")) {
                        object.put("MODULE", "APC SUBMISSION");
                    } else if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("Head Master")) {
                        object.put("MODULE", "HM SUBMISSION");
                    } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("Mandal Education Officer")) {
                        object.put("MODULE", "MEO REJECTED SUBMISSION");
                    } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("APC")) {
                        object.put("MODULE", "APC REJECTED SUBMISSION");
                    } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                            UserSession.userType.equalsIgnoreCase("District Education Officer")) {
                        object.put("MODULE", "DEO REJECTED SUBMISSION");
                    }
                    object.put("FINANCIAL_YEAR", AppUtils.financialYear);
                    object.put("SESSION_ID", SessionPreferences.getInstance(this.activity.currentActivity).getSessionId());
                    object.put("VERSION", AppState.appVersion);
                    // TEMP_LOAD_ID, SUPPLIER_ID and VEHICLE_NO come from the activity's own fields
                    // rather than from the item rows.
                    object.put("TEMP_LOAD_ID", this.activity.loadNo);
                    object.put("SUPPLIER_ID", this.activity.supplierId);
                    object.put("VEHICLE_NO", this.activity.vehicleNo);

                    JSONArray itemArray = new JSONArray();
                    // With no vehicle rows the request still goes out, carrying an empty
                    // ItemDetails array.
                    if (UserSession.vehicleItems != null && UserSession.vehicleItems.size() > 0) {
                        String str;
                        for (int m = 0; m < UserSession.vehicleItems.size(); m++) {
                            itemObject = new JSONObject();
                            // Each row is read by fixed position: 1 is the load id, 5 the
                            // component, 7 the size, 11 the received quantity, 21 the received
                            // boxes, 17 the supplied quantity, 16 the quality, 18 the image, 19
                            // the remarks, and 22 to 24 the location. The row layout built on the
                            // earlier screen must keep these positions.
                            itemObject.put("TEMP_LOAD_ID", UserSession.vehicleItems.get(m).get(1));
                            // District and mandal codes come from the session, so they are
                            // identical for every row.
                            itemObject.put("DISTRICT_CODE", UserSession.districtCode);
                            itemObject.put("MANDAL_CODE", UserSession.mandalCode);

                            // UDISE_CODE is chosen per role. A normal Head Master sends the school
                            // id, normal MEO and APC send "NA", rejected MEO and APC send the
                            // school id, and a rejected District Education Officer sends "-1"; for
                            // example, a rejected APC row carries UserSession.schoolId. These
                            // comparisons are case-sensitive, unlike the MODULE choice, so a user
                            // type of "apc" gets a MODULE but no UDISE_CODE. Other pairs leave the
                            // key out.
                            if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("Head Master")) {
                                itemObject.put("UDISE_CODE", UserSession.schoolId);
                            } else if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("Mandal Education Officer")) {
                                itemObject.put("UDISE_CODE", "NA");
                            } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("Mandal Education Officer")) {
                                itemObject.put("UDISE_CODE", UserSession.schoolId);
                            } else if (!SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("APC")) {
                                str = "NA";
                                itemObject.put("UDISE_CODE", str);
                            } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("APC")) {
                                itemObject.put("UDISE_CODE", UserSession.schoolId);
                            } else if (SessionPreferences.getInstance(this.activity).getFlag().equals("Rejected") &&
                                    UserSession.userType.equals("District Education Officer")) {
                                str = "-1";
                                itemObject.put("UDISE_CODE", str);
                            }
                            itemObject.put("COMPONENT_ID", UserSession.vehicleItems.get(m).get(5));
                            itemObject.put("SIZE_ID", UserSession.vehicleItems.get(m).get(7));
                            itemObject.put("RECEIVED_QTY", UserSession.vehicleItems.get(m).get(11));
                            itemObject.put("RECEIVED_QTY_BOX", UserSession.vehicleItems.get(m).get(21));
                            itemObject.put("QTY_SUPPLIED", UserSession.vehicleItems.get(m).get(17));
                            itemObject.put("QUALITY_ITEMS", UserSession.vehicleItems.get(m).get(16));
                            itemObject.put("IMAGE", UserSession.vehicleItems.get(m).get(18));
                            itemObject.put("REMARKS", UserSession.vehicleItems.get(m).get(19));
                            itemObject.put("LATITUDE", UserSession.vehicleItems.get(m).get(22));
                            itemObject.put("LONGITUDE", UserSession.vehicleItems.get(m).get(23));
                            itemObject.put("ACCURACY", UserSession.vehicleItems.get(m).get(24));
                            itemArray.put(itemObject);
                        }
                    }
                    JSONArray imagesArray = new JSONArray();
                    if (this.activity.records != null && this.activity.records.size() > 0) {
                        // Exactly two photo entries are built: index 0 is the delivery challan and
                        // index 1 the items photo. Both repeat the same trimmed remarks, the
                        // received date as displayed, and the location held in savedValue10 to
                        // savedValue12.
                        for (int m = 0; m < 2; m++) {
                            imageObject = new JSONObject();
                            imageObject.put("Item_Condition", "Yes");
                            imageObject.put("REMARKS", this.activity.remarksInput.getText().toString().trim());
                            imageObject.put("RECEIVED_DATE", this.activity.receivedDateView.getText().toString());
                            if (m == 0) {
                                imageObject.put("PHOTO_NAME", "DELIVERY CHALLAN PHOTO");
                                imageObject.put("PHOTO", this.activity.challanImageData);
                                imageObject.put("LATITUDE", this.activity.savedValue10);
                                imageObject.put("LONGITUDE", this.activity.savedValue11);
                                imageObject.put("ACCURACY", this.activity.savedValue12);
                            }
                            if (m == 1) {
                                imageObject.put("PHOTO_NAME", "ITEMS PHOTO");
                                imageObject.put("PHOTO", this.activity.itemsImageData);
                                imageObject.put("LATITUDE", this.activity.savedValue10);
                                imageObject.put("LONGITUDE", this.activity.savedValue11);
                                imageObject.put("ACCURACY", this.activity.savedValue12);
                            }
                            imagesArray.put(imageObject);
                        }
                    } else {
                        // The same two entries, built when records is null or empty.
                        for (int m = 0; m < 2; m++) {
                            imageObject = new JSONObject();
                            imageObject.put("Item_Condition", "Yes");
                            imageObject.put("REMARKS", this.activity.remarksInput.getText().toString().trim());
                            imageObject.put("RECEIVED_DATE", this.activity.receivedDateView.getText().toString());
                            if (m == 0) {
                                imageObject.put("PHOTO_NAME", "DELIVERY CHALLAN PHOTO");
                                imageObject.put("PHOTO", this.activity.challanImageData);
                                imageObject.put("LATITUDE", this.activity.savedValue10);
                                imageObject.put("LONGITUDE", this.activity.savedValue11);
                                imageObject.put("ACCURACY", this.activity.savedValue12);
                            }
                            if (m == 1) {
                                imageObject.put("PHOTO_NAME", "ITEMS PHOTO");
                                imageObject.put("PHOTO", this.activity.itemsImageData);
                                imageObject.put("LATITUDE", this.activity.savedValue10);
                                imageObject.put("LONGITUDE", this.activity.savedValue11);
                                imageObject.put("ACCURACY", this.activity.savedValue12);
                            }
                            imagesArray.put(imageObject);
                        }
                    }
                    // The arrays are attached only after both are complete, and queuing comes
                    // after that, so a JSONException at any earlier step means no request is sent.
                    object.put("ItemDetails", itemArray);
                    object.put("OtherDetails", imagesArray);
                    // Method 1 is Volley's POST. The whole object is serialised to a string for
                    // the body, and both listeners are given the activity.
                    Request<?> request = new CaptureDetailsJsonRequest(this.activity, 1, url, new CaptureDetailsResponseListener(this.activity), new CaptureDetailsErrorHandler(this.activity), object.toString());
                    // 3 minute timeout, one retry
                    request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
                    // The progress dialog is left showing on this path; nothing here dismisses it
                    // after queuing.
                    SessionManager.getInstance(this.activity).repository.add(request);
                } catch (JSONException e) {
                    // A JSON error only closes the dialog and logs the trace; no alert is shown to
                    // the user.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                // Offline, the dialog shown above is closed before the alert asks for
                // connectivity.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showAlert("Please turn on Internet again");
            }
        }
    }
}
