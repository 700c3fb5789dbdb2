/*
 * Holds process-wide session and selection values as public static fields that any class can read
 * or assign directly. The setters do nothing beyond plain assignment, so a write through a setter
 * and a write to the field have the same effect. Nothing here synchronizes or resets the values,
 * so each keeps whatever was last written until the process ends.
 */
package app.config;

import java.util.ArrayList;

public class AppState {
    public static String sessionToken;
    public static String appVersion;
    /**
     * Each inner list is one row of strings; the meaning of each position in a row is set by
     * whichever code fills the list.
     */
    public static ArrayList<ArrayList<String>> schoolList;

    public static String baseUrl;
    public static String mandalCode;
    public static String sessionId;
    public static String userType;
    public static String supplierName;
    public static String complexSchool;

    public static ArrayList<ArrayList<String>> classList;

    public static String loadId;
    public static String vehicleNo;
    public static String departureDate;
    public static String districtCode;

    /**
     * expectedDeliveryDays starts at "0" and userName at an empty string; every other string here starts
     * null.
     */
    public static String expectedDeliveryDays = "0";

    public static String complexSchoolId;
    public static String encryptedPassword;
    public static String userName = "";

    public static void setExpectedDeliveryDays(String expectedDeliveryDays) {
        AppState.expectedDeliveryDays = expectedDeliveryDays;
    }

    public static void setComplexSchool(String complexSchool) {
        AppState.complexSchool = complexSchool;
    }

    public static void setSessionId(String sessionId) {
        AppState.sessionId = sessionId;
    }

    public static void setSupplierName(String supplierName) {
        AppState.supplierName = supplierName;
    }

    public static void setUserType(String userType) {
        AppState.userType = userType;
    }
}
