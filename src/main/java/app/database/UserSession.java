/*
 * Holds the logged-in user's details in static fields, so every screen reads and writes one shared
 * copy without passing an instance around. The values last only as long as the process. A field
 * not yet assigned reads as null, so a reader that runs before login has filled it gets null. A
 * few fields have setters or getters; the rest are assigned and read directly.
 */
package app.database;

import java.util.ArrayList;

/**
 * Static state of the logged-in user, filled from the login answer and by the screens; a field
 * without an initializer starts as null.
 */
public class UserSession {
    /**
     * This field has no setter, so callers assign it directly. The same holds for designationCode,
     * the selected* fields and vehicleItems.
     */
    public static String userName;
    public static String userType;
    public static String supplierName;
    public static String componentId;
    public static String districtCode;
    public static String districtName;
    public static String mandalCode;
    public static String mandalName;
    public static String schoolId;
    public static String schoolName;
    public static String designationCode;
    public static String selectedId;
    public static String selectedItemCode;
    public static String selectedItemName;

    /**
     * The item rows of the load being accepted, handed from one screen to the next.
     */
    public static ArrayList<ArrayList<String>> vehicleItems;

    /**
     * Each setter only overwrites the static field. The new value is then what every screen sees,
     * and the earlier value is gone.
     */
    public static void setUserType(String userType) {
        UserSession.userType = userType;
    }

    public static void setSupplierName(String supplierName) {
        UserSession.supplierName = supplierName;
    }

    public static void setComponentId(String componentId) {
        UserSession.componentId = componentId;
    }

    public static void setDistrictCode(String districtCode) {
        UserSession.districtCode = districtCode;
    }

    public static void setDistrictName(String districtName) {
        UserSession.districtName = districtName;
    }

    public static void setMandalCode(String mandalCode) {
        UserSession.mandalCode = mandalCode;
    }

    public static void setMandalName(String mandalName) {
        UserSession.mandalName = mandalName;
    }

    public static void setSchoolId(String schoolId) {
        UserSession.schoolId = schoolId;
    }

    public static void setSchoolName(String schoolName) {
        UserSession.schoolName = schoolName;
    }

    /**
     * The getters return the field as it stands: null until setDistrictCode (or the matching
     * setter) has been called in this process.
     */
    public static String getDistrictCode() {
        return districtCode;
    }

    public static String getDistrictName() {
        return districtName;
    }

    public static String getMandalCode() {
        return mandalCode;
    }

    public static String getMandalName() {
        return mandalName;
    }
}
