/*
 * Handles the JSON login reply. It first copies session fields into AppState and UserSession, then
 * branches on RESPONSE_CODE and USERTYPE. Supplier types save dashboard rows and open
 * NewDashboardActivity. Mandal Education Officer, Head Master and APC also save location, vehicle
 * and item data, then open NewDashboardActivity when every save succeeded or DashboardActivity
 * otherwise. District Education Officer saves district data and opens DashboardActivity. Other
 * replies show the server message, and any exception shows an error dialog.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;

import app.database.UserSession;
import app.model.ComponentQuantity;
import app.model.ItemDetail;
import app.model.VehicleDetail;
import app.prefs.SessionPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with the raw Response.Listener type, so the reply arrives as Object and must be cast.
 */
public class LoginResponseListener implements Response.Listener {
    /**
     * Login screen whose progress dialog, row lists, save flags and database helper this listener
     * reads and fills.
     */
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onResponse(Object object) {
        // The cast sits before the try, so a reply that is not a JSONObject is not handled by the
        // catch below.
        JSONObject jsonResponse = (JSONObject) object;
        // The dialog is hidden only while it is showing and the activity is alive; later repeats
        // of this check are then no-ops.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        try {
            // optString returns an empty string for a missing key. For example, with no
            // RESPONSE_CODE, responseCode is "", no branch test matches, and the final else shows
            // RESPONSE_MESSAGE.
            String respMessage = jsonResponse.optString("RESPONSE_MESSAGE");
            String resp_code = jsonResponse.optString("RESPONSE_CODE");
            String session_id = jsonResponse.optString("SESSION_ID");
            String username = jsonResponse.optString("USERNAME");
            String user_type = jsonResponse.optString("USERTYPE");
            String responseCode = jsonResponse.optString("RESPONSE_CODE");
            String supplierName = jsonResponse.optString("SUPPLIER_NAME");
            String refreshDays = jsonResponse.optString("EXPECTED_DELIVERY_DAYS");
            String complexSchool = jsonResponse.optString("IS_COMPLEX_SCHOOL");
            // User type, session id, supplier name, delivery days and designation are stored
            // before the code is checked, so they are set even when the login fails.
            UserSession.setUserType(jsonResponse.optString("USERTYPE"));
            AppState.setUserType(jsonResponse.optString("USERTYPE"));
            AppState.setSessionId(jsonResponse.optString("SESSION_ID"));
            AppState.setSupplierName(supplierName);
            AppState.setExpectedDeliveryDays(refreshDays);
            UserSession.designationCode = jsonResponse.optString("DESIGNATION_CODE");
            // Working variables shared by the branches. component_id gets a value only inside the
            // loops.
            JSONArray dashboardDetails;
            String component_id;
            String component_name = "";
            String indented_qty = "";
            String balance_qty = "";
            String transit_qty = "";
            String delivered_qty = "";

            // The match ignores case, so "supplier-cloth" also enters this branch. A "200" reply
            // with any other user type falls through to the later tests.
            if (responseCode.equalsIgnoreCase("200") && (user_type.equalsIgnoreCase("Supplier-Others") || user_type.equalsIgnoreCase("Supplier-Cloth") ||
                    user_type.equalsIgnoreCase("Supplier-Dictionary"))) {

                String supName = jsonResponse.optString("SUPPLIER_NAME");
                UserSession.setSupplierName(supName);
                // optJSONArray returns null when the key is absent or holds no array, hence the
                // null test beside the length test.
                dashboardDetails = jsonResponse.optJSONArray("DashboardDetails");
                // Missing or empty rows end the login here. The dialog's OK goes to
                // LoginDashboardListener, and nothing is saved.
                if (dashboardDetails == null || dashboardDetails.length() == 0) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    AlertDialog alert = new AlertDialog.Builder(activity).create();

                    alert.setTitle("Vidya Kanuka");
                    alert.setMessage("Dashboard Details Not available.");
                    alert.setCancelable(false);
                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new LoginDashboardListener(activity));

                    alert.show();
                    return;
                }
                for (int k = 0; k < dashboardDetails.length(); k++) {
                    // optJSONObject yields null for an entry that is not an object. The next line
                    // then throws, and the catch shows the error dialog.
                    JSONObject relation = dashboardDetails.optJSONObject(k);
                    component_name = relation.optString("COMPONENT_NAME");
                    component_id = relation.optString("COMPONENT_ID");
                    indented_qty = relation.optString("INDENTED_QTY");
                    balance_qty = relation.optString("BALANCE_QTY");
                    transit_qty = relation.optString("TRANSIT_QTY");
                    delivered_qty = relation.optString("DELIVERED_QTY");
                    // Each row overwrites the stored id, so with rows for components A then B,
                    // UserSession keeps B's id.
                    UserSession.setComponentId(component_id);
                    ComponentQuantity componentQuantity = new ComponentQuantity(component_name, component_id, indented_qty, balance_qty,
                            transit_qty, delivered_qty);
                    // Rows are appended; this listener never clears activity.componentQuantities first.
                    activity.componentQuantities.add(componentQuantity);
                }
                // Both saves run before either result is tested, so the user record is written
                // even when the dashboard save fails.
                boolean dashboardSaved = activity.databaseHelper.saveDashboardDetails(activity.componentQuantities);
                boolean isDBupdated = activity.databaseHelper.saveUserDetails("", "", "", "");
                // On a failed save the method returns without opening a screen. The progress
                // dialog was already hidden at the top.
                if (!isDBupdated || !dashboardSaved) {
                    return;
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                Intent intent = new Intent(activity, NewDashboardActivity.class);
                username = jsonResponse.optString("USERNAME");
                intent.putExtra("username", username);
                activity.startActivity(intent);
            } else if (responseCode.equalsIgnoreCase("200") && (user_type.equalsIgnoreCase("Mandal Education Officer") ||
                    user_type.equalsIgnoreCase("Head Master") || user_type.equalsIgnoreCase("APC"))) {
                // Officer and head-master logins are not tied to a supplier, so the session's
                // supplier name is cleared.
                UserSession.setSupplierName("");
                dashboardDetails = jsonResponse.optJSONArray("DashboardDetails");
                // The IS_COMPLEX_SCHOOL flag is stored only in this branch.
                AppState.setComplexSchool(complexSchool);
                // As in the supplier branch, missing dashboard rows show the exit dialog and
                // processing stops.
                if (dashboardDetails != null && dashboardDetails.length() > 0) {
                    for (int k = 0; k < dashboardDetails.length(); k++) {
                        JSONObject relation = dashboardDetails.optJSONObject(k);
                        component_name = relation.optString("COMPONENT_NAME");
                        component_id = relation.optString("COMPONENT_ID");
                        indented_qty = relation.optString("INDENTED_QTY");
                        balance_qty = relation.optString("BALANCE_QTY");
                        transit_qty = relation.optString("TRANSIT_QTY");
                        delivered_qty = relation.optString("DELIVERED_QTY");
                        ComponentQuantity componentQuantity = new ComponentQuantity(component_name, component_id, indented_qty, balance_qty,
                                transit_qty, delivered_qty);
                        activity.componentQuantities.add(componentQuantity);
                    }
                    // Kept on the activity so it can be tested with the other save results when
                    // the next screen is chosen.
                    activity.dashboardSaved = activity.databaseHelper.saveDashboardDetails(activity.componentQuantities);
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    String titleStr = "No loads available for you";
                    // showExitDialog belongs to the activity, and the return skips every save
                    // below.
                    activity.showExitDialog(titleStr);
                    return;
                }

                // Only the first DistMandDetails entry is read. If the array is absent, the
                // UserSession location and school fields are not set here.
                JSONArray districtObj = jsonResponse.optJSONArray("DistMandDetails");
                boolean vehiclesSaved;
                boolean itemsSaved;

                if (districtObj != null) {
                    // An empty array makes optJSONObject(0) return null, so the next line throws
                    // into the catch.
                    JSONObject bObj = districtObj.optJSONObject(0);
                    String district_code = bObj.optString("DISTRICT_CODE");
                    String district_name = bObj.optString("DISTRICT_NAME");
                    String mandal_code = bObj.optString("MANDAL_CODE");
                    String mandal_name = bObj.optString("MANDAL_NAME");
                    String complex_school_name = bObj.optString("SCHOOL_NAME");
                    String complex_school_id = bObj.optString("SCHOOL_ID");
                    UserSession.setDistrictCode(district_code);
                    UserSession.setDistrictName(district_name);
                    UserSession.setMandalCode(mandal_code);
                    UserSession.setMandalName(mandal_name);

                    // This test is exact and case-sensitive, unlike the branch test. A reply of
                    // "head master" enters the branch but gets empty school fields.
                    if (user_type.equals("Head Master")) {
                        UserSession.setSchoolId(complex_school_id);
                        UserSession.setSchoolName(complex_school_name);
                    } else {
                        UserSession.setSchoolId("");
                        UserSession.setSchoolName("");
                    }
                }

                // The values are read back from UserSession, so the record holds what was just
                // set, or whatever UserSession already held when DistMandDetails was missing.
                boolean isDBupdated = activity.databaseHelper.saveUserDetails(UserSession.getDistrictCode(), UserSession.getDistrictName(),
                        UserSession.getMandalCode(), UserSession.getMandalName());

                // clearData runs after saveUserDetails and before the vehicle and item saves, so
                // moving it changes which writes come before it.
                activity.databaseHelper.clearData();

                // Session id, user name and type are persisted. The three name fields get fixed
                // text, not the server values.
                SessionPreferences.getInstance(activity).setSessionId(session_id);
                SessionPreferences.getInstance(activity).setUsername(username);
                SessionPreferences.getInstance(activity).setUserType(user_type);
                SessionPreferences.getInstance(activity).setDistrictName("abc");
                SessionPreferences.getInstance(activity).setMandalName("abc");
                SessionPreferences.getInstance(activity).setSchoolName("abc");

                // Vehicle rows go into activity.vehicleDetails and are saved in one call. An
                // absent or empty array counts as a successful save.
                JSONArray vehicleObjects = jsonResponse.optJSONArray("VehicleDetails");
                if (vehicleObjects != null && vehicleObjects.length() > 0) {
                    for (int k = 0; k < vehicleObjects.length(); k++) {
                        // The list only orders the eleven constructor arguments: 0 to 7 are the
                        // vehicle, driver, dates, load and supplier values, 8 is the status
                        // "Normal", and 9 and 10 are the component name and id.
                        ArrayList<String> itemEntry = new ArrayList<>();
                        JSONObject relation = vehicleObjects.optJSONObject(k);
                        String vehicle_no = relation.optString("VEHICLE_NO");
                        String driver_name = relation.optString("DRIVER_NAME");
                        String driver_mobile_no = relation.optString("DRIVER_MOBILE_NO");
                        String departure_date = relation.optString("DEPARTURE_DATE");
                        // The reply's ARRIVAL_DATE fills the expected delivery date slot.
                        String expected_delivery_date = relation.optString("ARRIVAL_DATE");
                        String load_id = relation.optString("LOAD_ID");
                        String status = "Normal";
                        String supplier_id = relation.optString("SUPPLIER_ID");
                        String supplier_name = relation.optString("SUPPLIER_NAME");
                        String component_name1 = relation.optString("COMPONENT_NAME");
                        component_id = relation.optString("COMPONENT_ID");


                        itemEntry.add(vehicle_no);
                        itemEntry.add(driver_name);
                        itemEntry.add(driver_mobile_no);
                        itemEntry.add(departure_date);
                        itemEntry.add(expected_delivery_date);
                        itemEntry.add(load_id);
                        itemEntry.add(supplier_id);
                        itemEntry.add(supplier_name);
                        itemEntry.add(status);
                        itemEntry.add(component_name1);
                        itemEntry.add(component_id);

                        VehicleDetail vehicleDetail = new VehicleDetail(itemEntry.get(0), itemEntry.get(1),
                                itemEntry.get(2), itemEntry.get(3), itemEntry.get(4), itemEntry.get(5),
                                itemEntry.get(6), itemEntry.get(7), itemEntry.get(8), itemEntry.get(9),
                                itemEntry.get(10));
                        activity.vehicleDetails.add(vehicleDetail);
                    }
                    // Appended rows and the save result both live on the activity for later
                    // screens and checks.
                    vehiclesSaved = activity.databaseHelper.saveNormalVehicles(activity.vehicleDetails);
                }else{
                    vehiclesSaved = true;
                }
                activity.vehiclesSaved = vehiclesSaved;

                JSONArray items_objects = jsonResponse.optJSONArray("ItemDetails");
                if (items_objects != null && items_objects.length() > 0) {
                    for (int k = 0; k < items_objects.length(); k++) {
                        // Twenty-four arguments in ItemDetail constructor order. Indexes 13 to 17
                        // and 19 to 22 are empty receipt fields, 18 is BOX_QTY, and 23 is the
                        // status "Normal".
                        ArrayList<String> itemEntry = new ArrayList<>();
                        JSONObject relation = items_objects.optJSONObject(k);
                        String load_id_i = relation.optString("LOAD_ID");
                        // Item entries are not read for vehicle number, driver or mobile; fixed
                        // text fills those slots.
                        String vehicle_no_i = "abc";
                        String driver_name_i = "abc";
                        String driver_mobile_no_i = "abc";
                        String component_id_i = relation.optString("COMPONENT_ID");
                        String component_name_i = relation.optString("COMPONENT_NAME");
                        // SIZE fills the size id slot, REQUIRED_QTY the indent quantity and
                        // SUPPLIED_QTY the execution quantity.
                        String size_id_i = relation.optString("SIZE");
                        String indent_qty_i = relation.optString("REQUIRED_QTY");
                        String balance_qty_i = relation.optString("BALANCE_QTY");
                        String execution_qty_i = relation.optString("SUPPLIED_QTY");
                        String received_qty_i = relation.optString("RECEIVED_QTY");
                        String supplier_id_i = relation.optString("SUPPLIER_ID");
                        String size_name_i = relation.optString("SIZE_NAME");
                        String box_qty_i = relation.optString("BOX_QTY");
                        String received_date_i = "";
                        String received_by_i = "";
                        String received_place_i = "";
                        String received_remarks_i = "";
                        String received_sign_i = "";
                        String received_boxes_i = "";
                        String received_measure_i = "";
                        String received_size_i = "";
                        String received_color_i = "";
                        String status_delivered_i = "Normal";

                        itemEntry.add(load_id_i);
                        itemEntry.add(vehicle_no_i);
                        itemEntry.add(driver_name_i);
                        itemEntry.add(driver_mobile_no_i);
                        itemEntry.add(component_id_i);
                        itemEntry.add(component_name_i);
                        itemEntry.add(size_id_i);
                        itemEntry.add(indent_qty_i);
                        itemEntry.add(balance_qty_i);
                        itemEntry.add(execution_qty_i);
                        itemEntry.add(received_qty_i);
                        itemEntry.add(supplier_id_i);
                        itemEntry.add(size_name_i);
                        itemEntry.add(received_date_i);
                        itemEntry.add(received_by_i);
                        itemEntry.add(received_place_i);
                        itemEntry.add(received_remarks_i);
                        itemEntry.add(received_sign_i);
                        itemEntry.add(box_qty_i);
                        itemEntry.add(received_boxes_i);
                        itemEntry.add(received_measure_i);
                        itemEntry.add(received_size_i);
                        itemEntry.add(received_color_i);
                        itemEntry.add(status_delivered_i);

                        ItemDetail itemDetail = new ItemDetail(itemEntry.get(0), itemEntry.get(1),
                                itemEntry.get(2), itemEntry.get(3), itemEntry.get(4), itemEntry.get(5),
                                itemEntry.get(6), itemEntry.get(7), itemEntry.get(8), itemEntry.get(9),
                                itemEntry.get(10), itemEntry.get(11), itemEntry.get(12),
                                itemEntry.get(13), itemEntry.get(14), itemEntry.get(15),
                                itemEntry.get(16), itemEntry.get(17), itemEntry.get(18),
                                itemEntry.get(19), itemEntry.get(20), itemEntry.get(21),
                                itemEntry.get(22), itemEntry.get(23));
                        activity.itemDetails.add(itemDetail);

                    }
                    // All collected items are saved together. An absent or empty ItemDetails array
                    // counts as success.
                    itemsSaved = activity.databaseHelper.saveItemDetails(activity.itemDetails);
                } else {
                    itemsSaved = true;
                }
                activity.itemsSaved = itemsSaved;
                Intent intent;
                // NewDashboardActivity needs all four saves to succeed. For example, if vehicles
                // were saved but the item save returned false, DashboardActivity opens instead.
                if (activity.vehiclesSaved && itemsSaved && isDBupdated && activity.dashboardSaved) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    intent = new Intent(activity, NewDashboardActivity.class);
                } else{
                    if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    intent = new Intent(activity, DashboardActivity.class);
                }
                activity.startActivity(intent);
            } else if (responseCode.equalsIgnoreCase("200") && (user_type.equalsIgnoreCase("District Education Officer"))) {
                // Unlike the officer branch, this array is not null-checked, so a missing or empty
                // DistMandDetails throws and reaches the catch.
                JSONArray districtObj = jsonResponse.optJSONArray("DistMandDetails");
                JSONObject bObj = districtObj.optJSONObject(0);
                String district_code = bObj.optString("DISTRICT_CODE");
                String district_name = bObj.optString("DISTRICT_NAME");
                UserSession.setDistrictCode(district_code);
                UserSession.setDistrictName(district_name);

                // District officers have no mandal, so both mandal fields are saved empty.
                boolean isDBupdated = activity.databaseHelper.saveUserDetails(district_code, district_name, "", "");
                // This branch persists only the session id to SessionPreferences.
                SessionPreferences.getInstance(activity).setSessionId(session_id);

                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                String username1 = jsonResponse.optString("USERNAME");
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.putExtra("username", username1);
                activity.startActivity(intent);
            } else{
                // This else catches any code other than "200", and any "200" with an unlisted user
                // type. It shows RESPONSE_MESSAGE, which is empty if the key was missing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.progressDialog.dismiss();
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setMessage(respMessage);
                alert.setCancelable(false);
                // OK is handled by LoginCancelListener, and the alert cannot be cancelled any
                // other way.
                alert.setPositiveButton("OK", new LoginCancelListener(activity));
                AlertDialog dialog = alert.create();
                dialog.show();
            }

        } catch (Exception e) {
            // Parsing, save and navigation failures all end here. The progress dialog is hidden,
            // and the exception text appears in the activity's error dialog.
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            activity.showErrorDialog("Exception Occurred " + e);
            e.printStackTrace();
        }
    }
}
