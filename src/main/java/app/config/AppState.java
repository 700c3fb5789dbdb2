package app.config;

import java.util.ArrayList;

/**
 * Process-wide static state shared between screens; a field without an initializer starts as null.
 */
public class AppState {
    public static String sessionToken;
    public static String userName;
    public static ArrayList<ArrayList<String>> schoolList;

    public static String selectedId;
    public static String selectedRegion;
    public static String selectedDistrict;
    public static String selectedMandal;
    public static String selectedVillage;
    public static String selectedSchool;

    public static ArrayList<ArrayList<String>> classList;

    public static String selectedClass;
    public static String selectedSection;
    public static String selectedYear;
    public static String selectedTerm;

    /**
     * pageIndex starts at "0" and selectedCode at an empty string; every other string here starts
     * null.
     */
    public static String pageIndex = "0";

    public static String selectedDate;
    public static String selectedName;
    public static String selectedCode = "";

    /**
     * Only some fields have setters; the rest are written directly.
     */
    public static void setPageIndex(String pageIndex) {
        AppState.pageIndex = pageIndex;
    }

    public static void setSelectedSchool(String selectedSchool) {
        AppState.selectedSchool = selectedSchool;
    }

    public static void setSelectedDistrict(String selectedDistrict) {
        AppState.selectedDistrict = selectedDistrict;
    }

    public static void setSelectedVillage(String selectedVillage) {
        AppState.selectedVillage = selectedVillage;
    }

    public static void setSelectedMandal(String selectedMandal) {
        AppState.selectedMandal = selectedMandal;
    }
}
