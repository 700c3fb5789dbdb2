/*
 * Defines the schema of one SQLCipher-encrypted database file at version 3 and hands out a shared
 * helper to open it. The base class opens the file on first use. It calls onCreate when the file
 * has no stored version, and onUpgrade when the stored version is below 3. onCreate builds all
 * sixteen tables at once, while onUpgrade adds only the tables for the stored version's case.
 * getInstance keeps one helper in a static field, so callers that go through it share the same
 * helper and the database it holds open. Every table starts with a UserName column and none
 * declares a key or unique constraint, so duplicate rows are accepted.
 */
package app.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The name is resolved inside the app's database directory, so changing it makes the helper
     * open a new, empty file and run onCreate there, leaving the old file untouched.
     */
    public static final String DATABASE_NAME = "mydatabase.db";
    /**
     * Holds the helper built from the first Context given to getInstance; later calls get this
     * same object back whatever Context they pass.
     */
    public static DatabaseHelper instance;


    /**
     * Public, so code that calls it directly gets a helper separate from the shared instance, with
     * its own handle on the same file.
     */
    public DatabaseHelper(Context context) {
        // The version number drives which callback runs: a file stored at 1 or 2 goes through
        // onUpgrade, and one with no stored version goes through onCreate. Raising it means adding
        // a matching case to onUpgrade, or existing files get no schema change. The null argument
        // selects the default cursor factory.
        super(context, DATABASE_NAME, null, 3);
    }

    // Singleton pattern to ensure only one instance of SQLiteOpenHelper is created
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The synchronized method holds the class lock here, so two threads arriving together
        // cannot both see null and each build a helper.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * The base class calls this inside a transaction, then records version 3. If any statement
     * throws, the transaction rolls back, no table is left behind and the version stays unset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Under SQLite's type rules every VARCHAR2(n) column has TEXT affinity and n is not
        // enforced, so longer strings are stored whole and quantities stay text. For example, "10"
        // sorts before "9".
        db.execSQL("CREATE TABLE \"USER_DETAILS\" (\"UserName\" VARCHAR2(20), \"UserType\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"DistrictName\" VARCHAR2(20), \"MandalID\" VARCHAR2(20),\"MandalName\" VARCHAR2(20),\"UDISECode\" VARCHAR2(20),\"EncryptedPassword\" VARCHAR2(30),\"SessionID\" VARCHAR2(50),\"SchoolName\" VARCHAR2(20),\"SupplierName\" VARCHAR2(50))");
        db.execSQL("CREATE TABLE \"DISTRICT_DETAILS\" (\"UserName\" VARCHAR2(20), \"DISTRICT_ID\" VARCHAR2(20), \"DISTRICT_NAME\" VARCHAR2(30)) ");
        db.execSQL("CREATE TABLE \"MANDAL_DETAILS\" (\"UserName\" VARCHAR2(20), \"MANDAL_ID\" VARCHAR2(20), \"MANDAL_NAME\" VARCHAR2(30), \"DISTRICT_ID\" VARCHAR2(20), \"DELIVERY_POINT\" VARCHAR(20)) ");
        db.execSQL("CREATE TABLE \"SCHOOL_DETAILS\" (\"UserName\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20), \"SCHOOL_NAME\" VARCHAR2(50), \"DISTRICT_ID\" VARCHAR2(20) , \"MANDAL_ID\" VARCHAR2(20)) ");
        // Location columns here are named DISTRICT_ID, MANDAL_ID and SCHOOL_ID, while the other
        // saved and item tables use DistrictID, MandalID and UDISECode, so code moving rows
        // between them has to map each name.
        db.execSQL("CREATE TABLE \"ITEM_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"Size\" VARCHAR2(50), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"Units\" VARCHAR2(50), \"BoxQty\" VARCHAR2(50), \"DISTRICT_ID\" VARCHAR2(20) , \"MANDAL_ID\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"SizeName\" VARCHAR2(20) ) ");
        // Each row carries the vehicle and driver columns alongside the item and quantity columns,
        // with no separate key tying them together.
        db.execSQL("CREATE TABLE \"SAVED_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20),\"CapturedDate\" VARCHAR2(20), \"Flag\" VARCHAR2(20),\"VehicleNumber\" VARCHAR2(20), \"DriverName\" VARCHAR2(20), \"DriverMobileNumber\" VARCHAR2(40), \"DepatureDate\" VARCHAR2(30), \"ExpectedDeliveryDate\" VARCHAR2(20), \"TempLoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"DistrictName\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"MandalName\" VARCHAR2(20),\"UDISECode\" VARCHAR2(20), \"SchoolName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20),\"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(20), \"SizeName\" VARCHAR2(20),\"RequiredQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"SuppliedQty\" VARCHAR2(20), \"ReceivedQty\" VARCHAR2(20), \"BoxQty\" VARCHAR2(50)) ");
        // The image is stored inline as a BLOB in the row. LATITUDE, LONGITUDE and ACCURACY are
        // text, so numeric work on them depends on SQLite's conversion rules.
        db.execSQL("CREATE TABLE \"Vehicle_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20), \"VehicleNo\" VARCHAR2(20), \"DriverName\" VARCHAR2(50), \"DriverMobileNumber\" VARCHAR2(30), \"DepartureDate\" VARCHAR2(30), \"ExpectedDateOfArrival\" VARCHAR2(20), \"TempLoadNo\" VARCHAR2(20) , \"Flag\" VARCHAR2(20) , \"VEHICLE_IMAGE\" BLOB, \"LATITUDE\" VARCHAR2(20),\"LONGITUDE\" VARCHAR2(20),\"ACCURACY\" VARCHAR2(5)) ");
        db.execSQL("CREATE TABLE \"SAVED_DETAILS\" (\"UserName\" VARCHAR2(20), \"LoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"UDISECode\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(50), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"SuppliedQty\" VARCHAR2(50), \"ReceivedQty\" VARCHAR2(50),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20) ,\"SizeName\" VARCHAR2(50),\"SupplierName\" VARCHAR2(20),\"Quality_Condition\" VARCHAR2(5),\"Quantity_As_Specified\" VARCHAR2(5),\"Item_Pic\" BLOB,\"Item_Remarks\" VARCHAR2(50),\"Supplied_Boxes\" VARCHAR2(50),\"Received_Boxes\" VARCHAR2(50),\"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20),\"Accuracy\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"Vehicle_DETAILS\" (\"UserName\" VARCHAR2(20),\"VehicleNo\" VARCHAR2(20), \"DriverName\" VARCHAR2(50), \"DriverMobileNumber\" VARCHAR2(30), \"DepartureDate\" VARCHAR2(30), \"ExpectedDateOfArrival\" VARCHAR2(20),\"No\" VARCHAR2(20),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20),\"SupplierName\" VARCHAR2(50),\"LoadType\" VARCHAR2(20), \"ItemName\" VARCHAR2(20),\"ItemID\" VARCHAR2(20) ) ");
        // Repeats SAVED_DETAILS's 25 columns in the same order and appends LoadType as the 26th,
        // so cursor indexes 0 to 24 mean the same column in both tables; the differing declared
        // lengths have no effect.
        db.execSQL("CREATE TABLE \"ITEM_DETAILS\" (\"UserName\" VARCHAR2(20), \"LoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"UDISECode\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(5), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"SuppliedQty\" VARCHAR2(50), \"ReceivedQty\" VARCHAR2(50),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20),\"SizeName\" VARCHAR2(50),\"SupplierName\" VARCHAR2(50),\"Quality_Condition\" VARCHAR2(5),\"Quantity_As_Specified\" VARCHAR2(5),\"Item_Pic\" BLOB,\"Item_Remarks\" VARCHAR2(50),\"Supplied_Boxes\" VARCHAR2(50),\"Received_Boxes\" VARCHAR2(50),\"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20),\"Accuracy\" VARCHAR2(20),\"LoadType\" VARCHAR2(20))");
        db.execSQL("CREATE TABLE \"DASHBOARD_DETAILS\" (\"UserName\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"IndentedQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"InTransitQty\" VARCHAR2(20), \"DeliveredQty\" VARCHAR2(20), \"SupplierName\" VARCHAR2(20) )");
        // Puts SupplierName second and adds SizeName and SizeID, so index 1 is SupplierName here
        // but ItemName in DASHBOARD_DETAILS; code reading both should look columns up by name.
        db.execSQL("CREATE TABLE \"DASHBOARD_DETAILS_ALL\" (\"UserName\" VARCHAR2(20), \"SupplierName\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20),\"SizeName\" VARCHAR2(20), \"SizeID\" VARCHAR2(20), \"IndentedQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"InTransitQty\" VARCHAR2(20), \"DeliveredQty\" VARCHAR2(20) )");
        // Each row holds two BLOB images, so reading a full row loads both into memory.
        db.execSQL("CREATE TABLE \"FINAL_DETAILS\" (\"UserName\" VARCHAR2(20),\"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20),\"SchoolID\" VARCHAR2(20), \"LOAD_NO\" VARCHAR2(20),\"ITEM_CONDITION\" VARCHAR2(5), \"CHALLAN_IMAGE\" BLOB, \"ITEMS_IMAGE\" BLOB, \"REMARKS\" VARCHAR2(30), \"RECEIVED_DATE\" VARCHAR2(20),\"LATITUDE\" VARCHAR2(20),\"LONGITUDE\" VARCHAR2(20),\"ACCURACY\" VARCHAR2(5)) ");
        // Uses DID, MID and Load_ID rather than the DISTRICT_ID and MANDAL_ID names of
        // SCHOOL_DETAILS, so a join between the two has to name each side's column.
        db.execSQL("CREATE TABLE \"SCHOOL\" (\"UserName\" VARCHAR2(20), \"DID\" VARCHAR2(20), \"DNAME\" VARCHAR2(50), \"MID\" VARCHAR2(20) , \"MANME\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20) , \"SCHOOL_NAME\" VARCHAR2(20), \"Load_ID\" VARCHAR2(20)) ");
        // With TEXT affinity, a comparison against a number literal turns the literal into text.
        // For example, Required_Quantity > 5 with a stored "10" compares "10" to "5" and is false.
        // Arithmetic such as Required_Quantity * MUL_FACTOR still converts the text to numbers.
        db.execSQL("CREATE TABLE \"Material_Details\" (\"UserName\" VARCHAR2(20), \"Component_Id\" VARCHAR2(20), \"Component_Name\" VARCHAR2(100), \"Material_Id\" VARCHAR2(20) , \"Material_Name\" VARCHAR2(100), \"Class\" VARCHAR2(20) ,\"Gender\" VARCHAR2(20) , \"Strength\" VARCHAR2(20), \"Percentage_of_flexibility\" VARCHAR2(20),\"Required_Quantity\" VARCHAR2(20),\"Submitted_Quantity\" VARCHAR2(20) ,\"MUL_FACTOR\" VARCHAR2(20),\"STATUS\" VARCHAR2(20)) ");
         // This statement is repeated in case 2 of onUpgrade. The two copies must stay identical
         // for an upgraded file and a fresh one to get the same table.
         db.execSQL("CREATE TABLE \"Replacement_Reason_Details\" (\"UserName\" VARCHAR2(20), \"Component_Id\" VARCHAR2(20), \"Size_Id\" VARCHAR2(20), \"Question_Id\" VARCHAR2(20) , \"Question_Name\" VARCHAR2(100), \"Value\" VARCHAR2(100)) ");

    }

    // Version 1 gets every table; version 2 gets only Replacement_Reason_Details
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Case 1 falls through to case 2, so a stored version of 1 runs both and exactly 2 runs
        // only case 2. Any other oldVersion adds nothing, and newVersion is never read.
        switch(oldVersion)
        {
            // The base class calls onUpgrade only when a stored version exists and is below 3, so
            // in practice oldVersion is 1 or 2 here.
            case 1:
                // These fifteen statements repeat onCreate's first fifteen word for word. A plain
                // CREATE TABLE throws if the name exists, so this case needs none of them present
                // in a file stored at version 1. Any edit to these tables in onCreate needs the
                // same edit here.
                db.execSQL("CREATE TABLE \"USER_DETAILS\" (\"UserName\" VARCHAR2(20), \"UserType\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"DistrictName\" VARCHAR2(20), \"MandalID\" VARCHAR2(20),\"MandalName\" VARCHAR2(20),\"UDISECode\" VARCHAR2(20),\"EncryptedPassword\" VARCHAR2(30),\"SessionID\" VARCHAR2(50),\"SchoolName\" VARCHAR2(20),\"SupplierName\" VARCHAR2(50))");
                db.execSQL("CREATE TABLE \"DISTRICT_DETAILS\" (\"UserName\" VARCHAR2(20), \"DISTRICT_ID\" VARCHAR2(20), \"DISTRICT_NAME\" VARCHAR2(30)) ");
                db.execSQL("CREATE TABLE \"MANDAL_DETAILS\" (\"UserName\" VARCHAR2(20), \"MANDAL_ID\" VARCHAR2(20), \"MANDAL_NAME\" VARCHAR2(30), \"DISTRICT_ID\" VARCHAR2(20), \"DELIVERY_POINT\" VARCHAR(20)) ");
                db.execSQL("CREATE TABLE \"SCHOOL_DETAILS\" (\"UserName\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20), \"SCHOOL_NAME\" VARCHAR2(50), \"DISTRICT_ID\" VARCHAR2(20) , \"MANDAL_ID\" VARCHAR2(20)) ");
                db.execSQL("CREATE TABLE \"ITEM_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"Size\" VARCHAR2(50), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"Units\" VARCHAR2(50), \"BoxQty\" VARCHAR2(50), \"DISTRICT_ID\" VARCHAR2(20) , \"MANDAL_ID\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"SizeName\" VARCHAR2(20) ) ");
                db.execSQL("CREATE TABLE \"SAVED_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20),\"CapturedDate\" VARCHAR2(20), \"Flag\" VARCHAR2(20),\"VehicleNumber\" VARCHAR2(20), \"DriverName\" VARCHAR2(20), \"DriverMobileNumber\" VARCHAR2(40), \"DepatureDate\" VARCHAR2(30), \"ExpectedDeliveryDate\" VARCHAR2(20), \"TempLoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"DistrictName\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"MandalName\" VARCHAR2(20),\"UDISECode\" VARCHAR2(20), \"SchoolName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20),\"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(20), \"SizeName\" VARCHAR2(20),\"RequiredQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"SuppliedQty\" VARCHAR2(20), \"ReceivedQty\" VARCHAR2(20), \"BoxQty\" VARCHAR2(50)) ");
                db.execSQL("CREATE TABLE \"Vehicle_DETAILS_SUPPLY\" (\"UserName\" VARCHAR2(20), \"VehicleNo\" VARCHAR2(20), \"DriverName\" VARCHAR2(50), \"DriverMobileNumber\" VARCHAR2(30), \"DepartureDate\" VARCHAR2(30), \"ExpectedDateOfArrival\" VARCHAR2(20), \"TempLoadNo\" VARCHAR2(20) , \"Flag\" VARCHAR2(20) , \"VEHICLE_IMAGE\" BLOB, \"LATITUDE\" VARCHAR2(20),\"LONGITUDE\" VARCHAR2(20),\"ACCURACY\" VARCHAR2(5)) ");
                db.execSQL("CREATE TABLE \"SAVED_DETAILS\" (\"UserName\" VARCHAR2(20), \"LoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"UDISECode\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(50), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"SuppliedQty\" VARCHAR2(50), \"ReceivedQty\" VARCHAR2(50),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20) ,\"SizeName\" VARCHAR2(50),\"SupplierName\" VARCHAR2(20),\"Quality_Condition\" VARCHAR2(5),\"Quantity_As_Specified\" VARCHAR2(5),\"Item_Pic\" BLOB,\"Item_Remarks\" VARCHAR2(50),\"Supplied_Boxes\" VARCHAR2(50),\"Received_Boxes\" VARCHAR2(50),\"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20),\"Accuracy\" VARCHAR2(20))");
                db.execSQL("CREATE TABLE \"Vehicle_DETAILS\" (\"UserName\" VARCHAR2(20),\"VehicleNo\" VARCHAR2(20), \"DriverName\" VARCHAR2(50), \"DriverMobileNumber\" VARCHAR2(30), \"DepartureDate\" VARCHAR2(30), \"ExpectedDateOfArrival\" VARCHAR2(20),\"No\" VARCHAR2(20),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20),\"SupplierName\" VARCHAR2(50),\"LoadType\" VARCHAR2(20), \"ItemName\" VARCHAR2(20),\"ItemID\" VARCHAR2(20) ) ");
                db.execSQL("CREATE TABLE \"ITEM_DETAILS\" (\"UserName\" VARCHAR2(20), \"LoadNo\" VARCHAR2(20), \"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20), \"UDISECode\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"Size\" VARCHAR2(5), \"RequiredQty\" VARCHAR2(50), \"BalanceQty\" VARCHAR2(50), \"SuppliedQty\" VARCHAR2(50), \"ReceivedQty\" VARCHAR2(50),\"Flag\" VARCHAR2(20),\"SupplierID\" VARCHAR2(20),\"SizeName\" VARCHAR2(50),\"SupplierName\" VARCHAR2(50),\"Quality_Condition\" VARCHAR2(5),\"Quantity_As_Specified\" VARCHAR2(5),\"Item_Pic\" BLOB,\"Item_Remarks\" VARCHAR2(50),\"Supplied_Boxes\" VARCHAR2(50),\"Received_Boxes\" VARCHAR2(50),\"Latitude\" VARCHAR2(20),\"Longitude\" VARCHAR2(20),\"Accuracy\" VARCHAR2(20),\"LoadType\" VARCHAR2(20))");
                db.execSQL("CREATE TABLE \"DASHBOARD_DETAILS\" (\"UserName\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20), \"IndentedQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"InTransitQty\" VARCHAR2(20), \"DeliveredQty\" VARCHAR2(20), \"SupplierName\" VARCHAR2(20) )");
                db.execSQL("CREATE TABLE \"DASHBOARD_DETAILS_ALL\" (\"UserName\" VARCHAR2(20), \"SupplierName\" VARCHAR2(20), \"ItemName\" VARCHAR2(20), \"ItemID\" VARCHAR2(20),\"SizeName\" VARCHAR2(20), \"SizeID\" VARCHAR2(20), \"IndentedQty\" VARCHAR2(20), \"BalanceQty\" VARCHAR2(20), \"InTransitQty\" VARCHAR2(20), \"DeliveredQty\" VARCHAR2(20) )");
                db.execSQL("CREATE TABLE \"FINAL_DETAILS\" (\"UserName\" VARCHAR2(20),\"DistrictID\" VARCHAR2(20), \"MandalID\" VARCHAR2(20),\"SchoolID\" VARCHAR2(20), \"LOAD_NO\" VARCHAR2(20),\"ITEM_CONDITION\" VARCHAR2(5), \"CHALLAN_IMAGE\" BLOB, \"ITEMS_IMAGE\" BLOB, \"REMARKS\" VARCHAR2(30), \"RECEIVED_DATE\" VARCHAR2(20),\"LATITUDE\" VARCHAR2(20),\"LONGITUDE\" VARCHAR2(20),\"ACCURACY\" VARCHAR2(5)) ");
                db.execSQL("CREATE TABLE \"SCHOOL\" (\"UserName\" VARCHAR2(20), \"DID\" VARCHAR2(20), \"DNAME\" VARCHAR2(50), \"MID\" VARCHAR2(20) , \"MANME\" VARCHAR2(20), \"SCHOOL_ID\" VARCHAR2(20) , \"SCHOOL_NAME\" VARCHAR2(20), \"Load_ID\" VARCHAR2(20)) ");
                db.execSQL("CREATE TABLE \"Material_Details\" (\"UserName\" VARCHAR2(20), \"Component_Id\" VARCHAR2(20), \"Component_Name\" VARCHAR2(100), \"Material_Id\" VARCHAR2(20) , \"Material_Name\" VARCHAR2(100), \"Class\" VARCHAR2(20) ,\"Gender\" VARCHAR2(20) , \"Strength\" VARCHAR2(20), \"Percentage_of_flexibility\" VARCHAR2(20),\"Required_Quantity\" VARCHAR2(20),\"Submitted_Quantity\" VARCHAR2(20) ,\"MUL_FACTOR\" VARCHAR2(20),\"STATUS\" VARCHAR2(20)) ");
                // No break: an upgrade from version 1 also needs case 2's table.

            case 2:
                // After onUpgrade returns, the base class records version 3 in the same
                // transaction, so neither case runs again for that file. An exception in any
                // statement rolls the upgrade back and leaves the old version stored.
                db.execSQL("CREATE TABLE \"Replacement_Reason_Details\" (\"UserName\" VARCHAR2(20), \"Component_Id\" VARCHAR2(20), \"Size_Id\" VARCHAR2(20), \"Question_Id\" VARCHAR2(20) , \"Question_Name\" VARCHAR2(100), \"Value\" VARCHAR2(100)) ");
        }
    }
}
