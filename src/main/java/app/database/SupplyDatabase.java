/*
 * Wraps an SQLCipher-encrypted SQLite store in which a supply-delivery app keeps data per
 * signed-in user: reference lists (districts, mandals, schools, materials, dashboard counts),
 * vehicle loads, item receipts and offline-saved receipts. Most methods fetch the writable
 * database from DatabaseHelper into the database field and then work on it directly, so instances
 * share nothing beyond that handle and the last cursor. Save methods follow one pattern: delete
 * the user's existing rows for a scope, insert one row per list element, and report success from
 * the last insert alone. Read methods return rows as lists of strings in a fixed column order, and
 * later calls such as saveSavedItems index those lists by position. User scoping comes from the
 * static UserSession.userName or AppState.userName, depending on the method.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;

import app.config.AppState;
import app.model.ClassModel;
import app.model.ComponentQuantity;
import app.model.ItemDetail;
import app.model.ItemDetails;
import app.model.ProductRecord;
import app.model.VehicleDetail;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

///////////////////////////////Class Written Specially For SqlCipher//////////////////////////////////
public class SupplyDatabase extends SQLiteOpenHelper {

    /**
     * Application context from the constructor; every method passes it to
     * DatabaseHelper.getInstance to reach the database, and the constructor also uses it to load
     * SQLCipher's native libraries.
     */
    public Context context;

    /**
     * Handle used by the most recent call. Most methods reassign it before use, and finalizeSave
     * closes whatever it holds, so it is null until one of those methods has run.
     */
    public SQLiteDatabase database = null;

    /**
     * Shared by all read methods: each stores its query result here and closes it in its finally
     * block, so after a call this field holds a closed cursor. Calls on one instance must not
     * overlap, or one read would overwrite the cursor another is still iterating.
     */
    public Cursor cursor;

    /**
     * Registers the file name and schema version 3 with the helper. When this helper opens a file
     * stored at version 1 or 2, onUpgrade adds the missing tables.
     */
    public SupplyDatabase(Context applicationcontext) {
        super(applicationcontext, "mydatabase.db", null, 3);
        String UserName1 = UserSession.userName;
        context = applicationcontext;
        // SQLCipher's native code must be loaded before any SQLiteDatabase call, so this runs in
        // the constructor ahead of every method that opens the database.
        SQLiteDatabase.loadLibs(applicationcontext);
    }
    /**
     * Creates nothing here, so a brand-new file gets no tables from this helper.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    /**
     * Any oldVersion other than 1 or 2 matches no case, so the schema is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String query;
        // The choice depends only on oldVersion. Case 1 falls through to case 2, so every table
        // missing from the old version is created.
        switch(oldVersion) {
            case 1:
                // Every column is declared VARCHAR2, which SQLite stores with text affinity and
                // without enforcing the length. Quantities, percentages and factors are therefore
                // stored and read back as strings.
                query= "CREATE TABLE \"Material_Details\" (" +
                        "\"UserName\" VARCHAR2(20), " +
                        "\"Component_Id\" VARCHAR2(20), " +
                        "\"Component_Name\" VARCHAR2(100), " +
                        "\"Material_Id\" VARCHAR2(20) , " +
                        "\"Material_Name\" VARCHAR2(100), " +
                        "\"Class\" VARCHAR2(20) ," +
                        "\"Gender\" VARCHAR2(20) , " +
                        "\"Strength\" VARCHAR2(20), " +
                        "\"Percentage_of_flexibility\" VARCHAR2(20)," +
                        "\"Required_Quantity\" VARCHAR2(20)," +
                        "\"Submitted_Quantity\" VARCHAR2(20) ," +
                        "\"MUL_FACTOR\" VARCHAR2(20)," +
                        "\"STATUS\" VARCHAR2(20)) ";

                database.execSQL(query);
            case 2:
                // Created when upgrading from version 1 or 2. The UserName column here is filled
                // from AppState.userName by saveReplacementReasons.
                String query1= "CREATE TABLE \"Replacement_Reason_Details\" (" +
                        "\"UserName\" VARCHAR2(20), " +
                        "\"Component_Id\" VARCHAR2(20), " +
                        "\"Size_Id\" VARCHAR2(20), " +
                        "\"Question_Id\" VARCHAR2(20) , " +
                        "\"Question_Name\" VARCHAR2(100), " +
                        "\"Value\" VARCHAR2(100)) ";

                database.execSQL(query1);
                break;
        }


    }
    /**
     * Opens the shared database into the database field.
     */
    public void open() {
        // Performs the same fetch that every other method repeats for itself, so no other method
        // depends on open being called first.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
    }

    // ************************  Replacement Reason Details  Starting ************************************//
    public boolean saveReplacementReasons(List<ItemDetails> ReplacementList) {
        // Replaces every reason row for AppState.userName with the given list. Returns false
        // for an empty list, because k then stays 0.
        boolean res = true;
        // The delete runs before the try and outside it. An exception from the delete therefore
        // reaches the caller instead of producing false, and a failure during the inserts leaves
        // the old rows already removed.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from Replacement_Reason_Details where UserName=? ");
        myStmt.clearBindings();
        myStmt.bindString(1, AppState.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i = 0;
            // Fields first through fifth of each ItemDetails go, in order, to Component_Id,
            // Size_Id, Question_Id, Question_Name and Value.
            for (; i < ReplacementList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("Component_Id", ReplacementList.get(i).first);
                values.put("Size_Id", ReplacementList.get(i).second);
                values.put("Question_Id", ReplacementList.get(i).third);
                values.put("Question_Name", ReplacementList.get(i).fourth);
                values.put("Value", ReplacementList.get(i).fifth);
                // Only the row id of the latest insert is kept, and insert returns -1 on failure,
                // so an earlier failed row does not change the result. Example: three inserts
                // returning 5, -1 and 7 leave k = 7 and return true.
                k = database.insert("Replacement_Reason_Details", null, values);
            }
            if (k <= 0)
                res = false;
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns a list that starts with a placeholder (label "Select", empty title), followed by one
     * entry for each distinct Class, Gender and Strength among this user's rows with Component_Id
     * 04. On a query error the list still holds the placeholder, so its size is never below 1.
     */
    public List<ClassModel> getMaterialStrengths() {
        List<ClassModel> list = new ArrayList<ClassModel>();

        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        String query = null;
        try {
            // Group By collapses duplicates: five material rows sharing the same Class, Gender and
            // Strength yield one entry. String.valueOf turns a null user name into the text
            // "null", which then matches only rows stored under that literal text.
            query = "Select Class,Gender,Strength from Material_Details "+" where UserName=? and Component_Id='"+ "04" +"' Group By Class,Gender,Strength";
            // Rows are matched on AppState.userName, the value saveMaterialDetails writes to
            // UserName.
            cursor = database.rawQuery(query, new String[]{String.valueOf(AppState.userName)});

            // The placeholder is added before the query result is read, so it stays at index 0
            // whether rows follow or not.
            ClassModel classModel = new ClassModel();
            classModel.classLabel = "Select";
            classModel.classTitle = "";
            list.add(classModel);
            if (cursor.moveToFirst()) {
                do {

                    // Class, Gender and Strength come back into classLabel, classTitle and
                    // teacherId, the same ClassModel fields that saveMaterialDetails writes into
                    // those columns, so the round trip keeps each value in its field.
                    ClassModel cls = new ClassModel();
                    cls.classLabel = cursor.getString(0);
                    cls.classTitle = cursor.getString(1);
                    cls.teacherId = cursor.getString(2);
                    list.add(cls);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }
    // ************************  Replacement Reason Details  Ended ************************************//

    // ************************  Material Items  Details  Starting ************************************//
    public boolean saveMaterialDetails(List<ClassModel> MaterialList) {
        // Replaces all Material_Details rows for AppState.userName. Returns false when the
        // list is empty or the last insert fails.
        boolean res = true;
        // As in saveReplacementReasons, the delete runs outside the try, so its failure propagates
        // and later insert failures cannot restore the removed rows.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from Material_Details where UserName=? ");
        myStmt.clearBindings();
        myStmt.bindString(1, AppState.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i = 0;
            // ClassModel fields carry material data here. The mapping below fixes which field
            // feeds which column, and getMaterialStrengths relies on classLabel, classTitle and
            // teacherId landing in Class, Gender and Strength.
            for (; i < MaterialList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("Component_Id", MaterialList.get(i).classId);
                values.put("Component_Name", MaterialList.get(i).batchId);
                values.put("Material_Id", MaterialList.get(i).className);
                values.put("Material_Name", MaterialList.get(i).sectionId);
                values.put("Class", MaterialList.get(i).classLabel);
                values.put("Gender", MaterialList.get(i).classTitle);
                values.put("Strength", MaterialList.get(i).teacherId);
                values.put("Percentage_of_flexibility", MaterialList.get(i).teacherName);
                values.put("Required_Quantity", MaterialList.get(i).roomId);
                values.put("Submitted_Quantity", MaterialList.get(i).startTime);
                values.put("MUL_FACTOR", MaterialList.get(i).roomName);
                values.put("STATUS", MaterialList.get(i).endTime);
                k = database.insert("Material_Details", null, values);
            }
            if (k <= 0)
                res = false;
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }
    // ************************  Material Items  Details  Ended ************************************//

    //Saving Dashboard Details
    public boolean saveDashboardDetails(List<ComponentQuantity> dashboardDetails) {
        // Replaces all dashboard rows for AppState.userName. An empty list yields false.
        boolean res = true;
        // The delete runs outside the try, so an error there propagates to the caller instead of
        // producing false.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from DASHBOARD_DETAILS where UserName=? ");
        myStmt.clearBindings();
        myStmt.bindString(1, AppState.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i = 0;
            // Each ComponentQuantity maps componentName to ItemName and componentCode to ItemID,
            // then its indented, balance, in-transit and delivered quantities to their columns. A
            // failure on any row but the last goes unnoticed in the result.
            for (; i < dashboardDetails.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("UserName", AppState.userName);
                values.put("ItemName", dashboardDetails.get(i).componentName);
                values.put("ItemID", dashboardDetails.get(i).componentCode);
                values.put("IndentedQty", dashboardDetails.get(i).indentedQty);
                values.put("BalanceQty", dashboardDetails.get(i).balanceQty);
                values.put("InTransitQty", dashboardDetails.get(i).transitQty);
                values.put("DeliveredQty", dashboardDetails.get(i).deliveredQty);
                k = database.insert("DASHBOARD_DETAILS", null, values);
            }
            if (k <= 0)
                res = false;
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Counts Material_Details rows for AppState.userName. A query error also returns 0, so
     * callers cannot tell "no rows" from "failed".
     */
    public long countMaterialsForUser() {
        // simpleQueryForLong reads the single count(*) value. The finally block closes the cursor
        // field left by an earlier read, not anything this method opens.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        long n = 0;
        try {
            String sql = "select count(*) from Material_Details where UserName=?";
            SQLiteStatement statement = database.compileStatement(sql);
            statement.bindString(1, AppState.userName);
            // count(*) always yields one row, so an empty table gives 0 rather than an error.
            n = statement.simpleQueryForLong();
            statement.close();
            return n;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return n;
    }

    //Saving User Details
    public boolean saveUserDetails(String DistrictID,String DistrictName,String mandalcode,String mandalname) {

        // Keeps one USER_DETAILS row per UserSession.userName. The delete removes the previous
        // row, then a single insert writes the four arguments together with session values from
        // UserSession and the password and session id from AppState.
        boolean res = true;
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("DELETE FROM USER_DETAILS WHERE UserName=?");
        myStmt.clearBindings();
        myStmt.bindString(1,UserSession.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            ContentValues values= new ContentValues();
            values.put("UserName",UserSession.userName);
            values.put("UserType",UserSession.userType);
            values.put("DistrictID",DistrictID);
            values.put("DistrictName",DistrictName);
            values.put("MandalID",mandalcode);
            values.put("MandalName",mandalname);
            values.put("UDISECode",UserSession.schoolId);
            values.put("EncryptedPassword",AppState.encryptedPassword);
            values.put("SessionID",AppState.sessionId);
            values.put("SchoolName",UserSession.schoolName);
            values.put("SupplierName",UserSession.supplierName);
            // Returns false if insert reports -1 or throws. The earlier delete is not undone in
            // either case, so a failed save leaves the user with no row.
            k=database.insert("USER_DETAILS", null, values);
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Removes this user's loads already submitted (Vehicle_DETAILS Flag "U"). Loads saved offline
     * (Flag "S") stay until they are uploaded.
     */
    public void clearData() {
        // Matches UserSession.userName. Rows with any other Flag, including the Y that the save
        // methods write, are kept.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from Vehicle_DETAILS where UserName=? and Flag='U'");
        myStmt.bindString(1, UserSession.userName);
        myStmt.execute();
        myStmt.close();
    }

    //Saving Normal and Rejected Vehicle Details
    public boolean saveVehicleDetails( ArrayList<VehicleDetail> vehicleDetails,String type,String flag,String userName) {
        // Deletes the rows selected by userName and the two string arguments, then inserts every
        // entry with Flag forced to Y and LoadType taken from the entry itself. As elsewhere, only
        // the last insert decides the result.
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from Vehicle_DETAILS where UserName=? and Flag=? and LoadType=? ");
        myStmt.clearBindings();
        myStmt.bindString(1,userName);
        myStmt.bindString(2, type);
        myStmt.bindString(3, flag);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            // Column No holds the load number. getVehicleLoads compares it with
            // SAVED_DETAILS.LoadNo, and updateVehicleFlag uses it as the row key.
            for ( ; i < vehicleDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",UserSession.userName);
                values.put("VehicleNo",vehicleDetails.get(i).vehicleNo);
                values.put("DriverName",vehicleDetails.get(i).driverName);
                values.put("DriverMobileNumber",vehicleDetails.get(i).driverMobileNumber);
                values.put("DepartureDate",vehicleDetails.get(i).departureDate);
                values.put("ExpectedDateOfArrival",vehicleDetails.get(i).expectedDateOfArrival);
                values.put("No",vehicleDetails.get(i).loadNo);
                values.put("Flag","Y");
                values.put("SupplierID",vehicleDetails.get(i).supplierId);
                values.put("SupplierName",vehicleDetails.get(i).supplierName);
                values.put("LoadType",vehicleDetails.get(i).loadType);
                values.put("ItemName",vehicleDetails.get(i).itemName);
                values.put("ItemID",vehicleDetails.get(i).itemId);
                k=database.insert("Vehicle_DETAILS", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    //Getting Vehicle Loads for Normal Supply
    public ArrayList<ArrayList<String>> getVehicleLoads() {
        // Returns this user's Normal loads with Flag Y that have no SAVED_DETAILS row, that is,
        // loads not yet saved offline. Each row holds the first 13 columns of Vehicle_DETAILS in
        // the table's column order.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        ArrayList<ArrayList<String>> loads = new ArrayList<ArrayList<String>>();
        // The NOT IN subquery is not limited to one user. Example: if any SAVED_DETAILS row has
        // LoadNo 12, load 12 is left out. By SQL rules, if any LoadNo in the subquery is NULL, NOT
        // IN matches no rows at all.
        String query = "Select * from Vehicle_DETAILS where No NOT IN (select LoadNo from SAVED_DETAILS) and UserName=? and Flag='Y'  and LoadType='Normal' ";
        // rawQuery runs before the try, so an SQL error here propagates to the caller instead of
        // being printed, and the finally block below does not run.
        cursor = database.rawQuery(query,new String[]{String.valueOf(UserSession.userName)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> tmp = new ArrayList<String>();
                    // Because the query uses select *, these positions follow the table's declared
                    // column order, and getString(12) needs at least 13 columns.
                    tmp.add(cursor.getString(0));
                    tmp.add(cursor.getString(1));
                    tmp.add(cursor.getString(2));
                    tmp.add(cursor.getString(3));
                    tmp.add(cursor.getString(4));
                    tmp.add(cursor.getString(5));
                    tmp.add(cursor.getString(6));
                    tmp.add(cursor.getString(7));
                    tmp.add(cursor.getString(8));
                    tmp.add(cursor.getString(9));
                    tmp.add(cursor.getString(10));
                    tmp.add(cursor.getString(11));
                    tmp.add(cursor.getString(12));
                    loads.add(tmp);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return loads;
    }

    //Updating Flag of a Vehicle Load
    public String updateVehicleFlag(String loadNo, String flag)
    {
        // Sets Flag on every Vehicle_DETAILS row whose No equals loadNo, for all users. Returns
        // "SUCCESS" when at least one row changed, and "Failed" when none matched or the update
        // threw.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        try {
            long c = 0;
            ContentValues values = new ContentValues();
            values.put("Flag", flag);
            c = database.update("Vehicle_DETAILS", values, "No=? ", new String[]{loadNo});
            if (c > 0)
                return "SUCCESS";
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return "Failed";
    }

    // save Normal vechile data
    public boolean saveNormalVehicles(ArrayList<VehicleDetail> vehicleDetails) {
        // Replaces this user's Normal, Flag Y vehicle rows. Each row is inserted with the entry's
        // own loadType, so an entry whose loadType is not Normal is missed by the next call's
        // delete and stays in the table.
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from  Vehicle_DETAILS where UserName=? and Flag='Y' and LoadType='Normal' ");
        myStmt.clearBindings();
        myStmt.bindString(1, UserSession.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            for ( ; i < vehicleDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",UserSession.userName);
                values.put("VehicleNo",vehicleDetails.get(i).vehicleNo);
                values.put("DriverName",vehicleDetails.get(i).driverName);
                values.put("DriverMobileNumber",vehicleDetails.get(i).driverMobileNumber);
                values.put("DepartureDate",vehicleDetails.get(i).departureDate);
                values.put("ExpectedDateOfArrival",vehicleDetails.get(i).expectedDateOfArrival);
                values.put("No",vehicleDetails.get(i).loadNo);
                values.put("Flag","Y");
                values.put("SupplierID",vehicleDetails.get(i).supplierId);
                values.put("SupplierName",vehicleDetails.get(i).supplierName);
                values.put("LoadType",vehicleDetails.get(i).loadType);
                values.put("ItemName",vehicleDetails.get(i).itemName);
                values.put("ItemID",vehicleDetails.get(i).itemId);

                k=database.insert("Vehicle_DETAILS", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }
    // save Rejected item data
    public boolean saveRejectedItems( ArrayList<ItemDetail> itemDetails) {
        // Replaces this user's Rejected, Flag Y rows in ITEM_DETAILS and leaves the Normal rows
        // written by saveItemDetails untouched. Each row's LoadType comes from the entry, not from
        // this method.
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        String UserName= UserSession.userName;
        SQLiteStatement myStmt = database.compileStatement("delete from  ITEM_DETAILS where UserName=? and Flag='Y' and LoadType='Rejected'");
        myStmt.clearBindings();
        myStmt.bindString(1, UserSession.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            for ( ; i < itemDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName", UserSession.userName);
                values.put("LoadNo",itemDetails.get(i).loadNo);
                values.put("DistrictID",itemDetails.get(i).districtId);
                values.put("MandalID",itemDetails.get(i).districtId);
                values.put("UDISECode",itemDetails.get(i).udiseCode);
                values.put("ItemID",itemDetails.get(i).itemId);
                values.put("ItemName",itemDetails.get(i).itemName);
                values.put("Size",itemDetails.get(i).size);
                values.put("RequiredQty",itemDetails.get(i).requiredQty);
                values.put("BalanceQty",itemDetails.get(i).balanceQty);
                values.put("SuppliedQty",itemDetails.get(i).suppliedQty);
                values.put("ReceivedQty",itemDetails.get(i).receivedQty);
                values.put("Flag","Y");
                values.put("SupplierID",itemDetails.get(i).supplierId);
                values.put("SizeName",itemDetails.get(i).sizeName);
                values.put("SupplierName",itemDetails.get(i).supplierName);
                values.put("Quality_Condition",itemDetails.get(i).qualityCondition);
                values.put("Quantity_As_Specified",itemDetails.get(i).quantityAsSpecified);
                // Item_Pic stores whatever string the entry carries. getLoadItems and
                // getRejectedItems return it at index 18, and saveSavedItems reads it back from
                // that position.
                values.put("Item_Pic",itemDetails.get(i).itemPic);
                values.put("Item_Remarks",itemDetails.get(i).itemRemarks);
                values.put("Supplied_Boxes",itemDetails.get(i).suppliedBoxes);
                values.put("Received_Boxes",itemDetails.get(i).receivedBoxes);
                values.put("Latitude",itemDetails.get(i).latitude);
                values.put("Longitude",itemDetails.get(i).longitude);
                values.put("Accuracy",itemDetails.get(i).accuracy);
                values.put("LoadType",itemDetails.get(i).loadType);

                k=database.insert("ITEM_DETAILS", null, values);
            }
            if(k<=0)
                res=false;
        }
        catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    //Saving Schools for Selected Load
    public boolean saveSchools(ArrayList<ProductRecord> schools, String LoadID) {
        // Deletes every SCHOOL row of the user regardless of Load_ID, so the table keeps only the
        // schools from the latest call. ProductRecord fields carry school data: productId to DID,
        // productName to DNAME, productCode to MID, price to MANME, quantity to SCHOOL_ID and unit
        // to SCHOOL_NAME.
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from SCHOOL where UserName=? ");
        myStmt.clearBindings();
        myStmt.bindString(1, UserSession.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            for ( ; i < schools.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",UserSession.userName);
                values.put("DID",schools.get(i).productId);
                values.put("DNAME",schools.get(i).productName);
                values.put("MID",schools.get(i).productCode);
                values.put("MANME",schools.get(i).price);
                values.put("SCHOOL_ID",schools.get(i).quantity);
                values.put("SCHOOL_NAME",schools.get(i).unit);
                values.put("Load_ID",LoadID);
                k=database.insert("SCHOOL", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    //Getting Schools for Selected Load

    public ArrayList<ArrayList<String>> getSchoolsForLoad(String LoadID){
        // Returns an empty list when LoadID differs from the one saveSchools last stored, because
        // that call deleted the user's rows for all other loads.
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        ArrayList<ArrayList<String>> schoolDetails= new ArrayList<ArrayList<String>>();
        try {
            // Rows are matched on UserSession.userName, the value saveSchools writes. Index 7 of
            // each returned list is Load_ID.
            cursor = database.query("SCHOOL", new String[]{"UserName", "DID","DNAME","MID", "MANME","SCHOOL_ID","SCHOOL_NAME","Load_ID"},"UserName= ? AND LOAD_ID=?",new String[]{UserSession.userName,LoadID},null, null,null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> data = new ArrayList ();
                    data.add(cursor.getString(0));
                    data.add(cursor.getString(1));
                    data.add(cursor.getString(2));
                    data.add(cursor.getString(3));
                    data.add(cursor.getString(4));
                    data.add(cursor.getString(5));
                    data.add(cursor.getString(6));
                    data.add(cursor.getString(7));
                    schoolDetails.add(data);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return schoolDetails;
    }
    //Getting Item Details for Normal Supply
    public ArrayList<ArrayList<String>> getLoadItems(String LoadNumber) {
        // Returns every Flag Y row of this user for the load, of any LoadType, so Normal rows from
        // saveItemDetails and Rejected rows from saveRejectedItems both appear.
        ArrayList<ArrayList<String>> itemDetails = new ArrayList<ArrayList<String>>();
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");

        try {
            // The single entry "SuppliedQty,ReceivedQty" becomes two columns in the generated
            // SELECT, which gives 25 result columns. The indexes 0 to 24 below depend on that
            // count, with Flag at 12, SupplierName at 15 and Accuracy at 24; LoadType is not
            // returned.
            cursor = database.query("ITEM_DETAILS", new String[]{"UserName", "LoadNo", "DistrictID","MandalID", "UDISECode","ItemID","ItemName","Size","RequiredQty","BalanceQty","SuppliedQty,ReceivedQty","Flag","SupplierID","SizeName","SupplierName","Quality_Condition","Quantity_As_Specified","Item_Pic","Item_Remarks","Supplied_Boxes","Received_Boxes","Latitude","Longitude","Accuracy"},"LoadNo= ? AND Flag= ? AND UserName=?",new String[]{LoadNumber, "Y",UserSession.userName},null, null,null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> data = new ArrayList ();
                    data.add(cursor.getString(0));
                    data.add(cursor.getString(1));
                    data.add(cursor.getString(2));
                    data.add(cursor.getString(3));
                    data.add(cursor.getString(4));
                    data.add(cursor.getString(5));
                    data.add(cursor.getString(6));
                    data.add(cursor.getString(7));
                    data.add(cursor.getString(8));
                    data.add(cursor.getString(9));
                    data.add(cursor.getString(10));
                    data.add(cursor.getString(11));
                    data.add(cursor.getString(12));
                    data.add(cursor.getString(13));
                    data.add(cursor.getString(14));
                    data.add(cursor.getString(15));
                    data.add(cursor.getString(16));
                    data.add(cursor.getString(17));
                    data.add(cursor.getString(18));
                    data.add(cursor.getString(19));
                    data.add(cursor.getString(20));
                    data.add(cursor.getString(21));
                    data.add(cursor.getString(22));
                    data.add(cursor.getString(23));
                    data.add(cursor.getString(24));
                    itemDetails.add(data);
                }  while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return itemDetails;
    }
    //Getting Item Details for Rejected Supply
    public ArrayList<ArrayList<String>> getRejectedItems(String loadNo, String itemID) {
        // Narrows getLoadItems' filter to one ItemID and LoadType Rejected. Rows come back in the
        // same 25-position layout, so the same index reading applies.
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        ArrayList<ArrayList<String>> itemDetails = new ArrayList<ArrayList<String>>();
        try {
            String userName= UserSession.userName;
            cursor = database.query("ITEM_DETAILS", new String[]{"UserName", "LoadNo", "DistrictID","MandalID", "UDISECode","ItemID","ItemName","Size","RequiredQty","BalanceQty","SuppliedQty,ReceivedQty","Flag","SupplierID","SizeName","SupplierName","Quality_Condition","Quantity_As_Specified","Item_Pic","Item_Remarks","Supplied_Boxes","Received_Boxes","Latitude","Longitude","Accuracy"},"LoadNo= ? AND Flag= ? AND ItemID=? AND UserName=? AND LoadType=?",new String[]{loadNo,"Y",itemID,userName, "Rejected"},null, null,null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> data = new ArrayList ();
                    data.add(cursor.getString(0));
                    data.add(cursor.getString(1));
                    data.add(cursor.getString(2));
                    data.add(cursor.getString(3));
                    data.add(cursor.getString(4));
                    data.add(cursor.getString(5));
                    data.add(cursor.getString(6));
                    data.add(cursor.getString(7));
                    data.add(cursor.getString(8));
                    data.add(cursor.getString(9));
                    data.add(cursor.getString(10));
                    data.add(cursor.getString(11));
                    data.add(cursor.getString(12));
                    data.add(cursor.getString(13));
                    data.add(cursor.getString(14));
                    data.add(cursor.getString(15));
                    data.add(cursor.getString(16));
                    data.add(cursor.getString(17));
                    data.add(cursor.getString(18));
                    data.add(cursor.getString(19));
                    data.add(cursor.getString(20));
                    data.add(cursor.getString(21));
                    data.add(cursor.getString(22));
                    data.add(cursor.getString(23));
                    data.add(cursor.getString(24));
                    itemDetails.add(data);
                }  while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return itemDetails;
    }
    //Save Items Section
    public boolean saveItemDetails(ArrayList<ItemDetail> itemDetails) {
        // Replaces this user's Normal, Flag Y rows, then writes each item with the same column
        // mapping as saveRejectedItems. The result is false for an empty list or a failed last
        // insert.
        boolean result = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from  ITEM_DETAILS where UserName=?  and Flag='Y' and LoadType='Normal'");
        myStmt.clearBindings();
        myStmt.bindString(1, UserSession.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            while(i<itemDetails.size()) {
                ContentValues values= new ContentValues();
                values.put("UserName",UserSession.userName);
                values.put("LoadNo",itemDetails.get(i).loadNo);
                values.put("DistrictID",itemDetails.get(i).districtId);
                values.put("MandalID",itemDetails.get(i).districtId);
                values.put("UDISECode",itemDetails.get(i).udiseCode);
                values.put("ItemID",itemDetails.get(i).itemId);
                values.put("ItemName",itemDetails.get(i).itemName);
                values.put("Size",itemDetails.get(i).size);
                values.put("RequiredQty",itemDetails.get(i).requiredQty);
                values.put("BalanceQty",itemDetails.get(i).balanceQty);
                values.put("SuppliedQty",itemDetails.get(i).suppliedQty);
                values.put("ReceivedQty",itemDetails.get(i).receivedQty);
                values.put("Flag","Y");
                values.put("SupplierID",itemDetails.get(i).supplierId);
                values.put("SizeName",itemDetails.get(i).sizeName);
                values.put("SupplierName",itemDetails.get(i).supplierName);
                values.put("Quality_Condition",itemDetails.get(i).qualityCondition);
                values.put("Quantity_As_Specified",itemDetails.get(i).quantityAsSpecified);
                values.put("Item_Pic",itemDetails.get(i).itemPic);
                values.put("Item_Remarks",itemDetails.get(i).itemRemarks);
                values.put("Supplied_Boxes",itemDetails.get(i).suppliedBoxes);
                values.put("Received_Boxes",itemDetails.get(i).receivedBoxes);
                values.put("Latitude",itemDetails.get(i).latitude);
                values.put("Longitude",itemDetails.get(i).longitude);
                values.put("Accuracy",itemDetails.get(i).accuracy);
                values.put("LoadType",itemDetails.get(i).loadType);
                k=database.insert("ITEM_DETAILS", null, values);
                i++;
            }
            if(k<=0)
                result=false;
        } catch (Exception e) {
            result=false;
            e.printStackTrace();
        }
        return result;
    }
    //Get Loads which are Saved
    public ArrayList<String> getSavedLoadNumbers()
    {
        ArrayList<String> kmd = new ArrayList<String>();
        // Lists LoadNo for each of this user's SAVED_DETAILS rows with Flag S, with no DISTINCT,
        // so a load saved with four items appears four times.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");

        try {
            cursor = database.query("SAVED_DETAILS", new String[]{"LoadNo"},"UserName=?  AND Flag= ?",new String[]{UserSession.userName,"S"},null, null,null);
            if (cursor.moveToFirst()) {
                do {

                    kmd.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return kmd;
    }
    //Getting items in Saved Loads
    public ArrayList<ArrayList<String>> getSavedItems(String loadNo) {
        // Uses the same 25-position layout as getLoadItems, read from this user's Flag S rows of
        // one load in SAVED_DETAILS. saveSavedItems accepts lists in exactly this shape.
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        ArrayList<ArrayList<String>> savedItemDetails = new ArrayList<ArrayList<String>>();
        try {
            cursor = database.query("SAVED_DETAILS", new String[]{"UserName", "LoadNo", "DistrictID","MandalID", "UDISECode","ItemID","ItemName","Size","RequiredQty","BalanceQty","SuppliedQty,ReceivedQty","Flag","SupplierID","SizeName","SupplierName","Quality_Condition","Quantity_As_Specified","Item_Pic","Item_Remarks","Supplied_Boxes","Received_Boxes","Latitude","Longitude","Accuracy"},"UserName=? AND LoadNo= ? AND Flag= ?",new String[]{UserSession.userName,loadNo,"S"},null, null,null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> savedItems = new ArrayList ();
                    savedItems.add(cursor.getString(0));
                    savedItems.add(cursor.getString(1));
                    savedItems.add(cursor.getString(2));
                    savedItems.add(cursor.getString(3));
                    savedItems.add(cursor.getString(4));
                    savedItems.add(cursor.getString(5));
                    savedItems.add(cursor.getString(6));
                    savedItems.add(cursor.getString(7));
                    savedItems.add(cursor.getString(8));
                    savedItems.add(cursor.getString(9));
                    savedItems.add(cursor.getString(10));
                    savedItems.add(cursor.getString(11));
                    savedItems.add(cursor.getString(12));
                    savedItems.add(cursor.getString(13));
                    savedItems.add(cursor.getString(14));
                    savedItems.add(cursor.getString(15));
                    savedItems.add(cursor.getString(16));
                    savedItems.add(cursor.getString(17));
                    savedItems.add(cursor.getString(18));
                    savedItems.add(cursor.getString(19));
                    savedItems.add(cursor.getString(20));
                    savedItems.add(cursor.getString(21));
                    savedItems.add(cursor.getString(22));
                    savedItems.add(cursor.getString(23));
                    savedItems.add(cursor.getString(24));
                    savedItemDetails.add(savedItems);
                }  while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return savedItemDetails;
    }
    // ************************* save Saved items   Starting ***********************************//
    public boolean saveSavedItems(ArrayList<ArrayList<String>> savedItemsDetails, String vehicleNo, String SupplierName)
    {
        // Copies item rows into SAVED_DETAILS as an offline save. Each inner list needs the
        // 25-position layout from getLoadItems or getSavedItems; positions 0, 12 and 15 are not
        // read, and the session user, the Flag S and the SupplierName argument are written
        // instead.
        boolean result = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        // The delete uses vehicleNo as the load number, so saving again replaces earlier rows only
        // where the stored LoadNo, taken from position 1, equals that argument.
        SQLiteStatement myStmt = database.compileStatement("delete from  SAVED_DETAILS where UserName=? and LoadNo=?");
        myStmt.clearBindings();
        myStmt.bindString(1,UserSession.userName);
        myStmt.bindString(2, vehicleNo);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            // An inner list shorter than 25 throws IndexOutOfBoundsException. It is caught below
            // and reported as false, while the rows before it stay inserted.
            while(i<savedItemsDetails.size()) {
                ContentValues values= new ContentValues();
                values.put("UserName",UserSession.userName);
                values.put("LoadNo",savedItemsDetails.get(i).get(1));
                values.put("DistrictID",savedItemsDetails.get(i).get(2));
                values.put("MandalID", savedItemsDetails.get(i).get(3));
                values.put("UDISECode", savedItemsDetails.get(i).get(4));
                values.put("ItemID", savedItemsDetails.get(i).get(5));
                values.put("ItemName", savedItemsDetails.get(i).get(6));
                values.put("Size",savedItemsDetails.get(i).get(7));
                values.put("RequiredQty",savedItemsDetails.get(i).get(8));
                values.put("BalanceQty",savedItemsDetails.get(i).get(9));
                values.put("SuppliedQty",savedItemsDetails.get(i).get(10));
                values.put("ReceivedQty",savedItemsDetails.get(i).get(11));
                // Flag S is the value getSavedLoadNumbers and getSavedItems filter on, and the
                // presence of a row here also drops the load from getVehicleLoads.
                values.put("Flag","S");
                values.put("SupplierID",savedItemsDetails.get(i).get(13));
                values.put("SizeName",savedItemsDetails.get(i).get(14));
                values.put("SupplierName",SupplierName);
                values.put("Quality_Condition",savedItemsDetails.get(i).get(16));
                values.put("Quantity_As_Specified",savedItemsDetails.get(i).get(17));
                values.put("Item_Pic",savedItemsDetails.get(i).get(18));
                values.put("Item_Remarks",savedItemsDetails.get(i).get(19));
                values.put("Supplied_Boxes",savedItemsDetails.get(i).get(20));
                values.put("Received_Boxes",savedItemsDetails.get(i).get(21));
                values.put("Latitude",savedItemsDetails.get(i).get(22));
                values.put("Longitude",savedItemsDetails.get(i).get(23));
                values.put("Accuracy",savedItemsDetails.get(i).get(24));

                k=database.insert("SAVED_DETAILS", null, values);
                i++;
            }
            if(k<=0)
                result=false;
        } catch (Exception e) {
            result=false;
            e.printStackTrace();
        }
        return result;
    }
    // ************************   save Saved items   Ended   ***********************************//

    /**
     * Closes the handle the save used; the next call opens the shared database again.
     */
    public void finalizeSave() {
        // Precondition: some other method must have set the database field first. On a fresh
        // instance the field is null and this call throws NullPointerException.
        database.close();
    }



    //Getting Final Details for a Load
    public ArrayList<ArrayList<String>> getFinalDetails(String vehicleNo) {
        // Filters FINAL_DETAILS on LOAD_NO only, so rows from every user for that load are
        // returned, each as 13 strings in the listed column order.
        ArrayList<ArrayList<String>> finalDetails = new ArrayList<ArrayList<String>>();
        database = DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        try {
            cursor = database.query("FINAL_DETAILS", new String[]{"UserName", "DistrictID","MandalID", "SchoolID", "LOAD_NO", "ITEM_CONDITION", "CHALLAN_IMAGE", "ITEMS_IMAGE", "REMARKS","RECEIVED_DATE","LATITUDE","LONGITUDE","ACCURACY"},"LOAD_NO= ?",new String[]{vehicleNo},null, null,null);
            if (cursor.moveToFirst()) {
                do {
                    ArrayList<String> data = new ArrayList ();
                    data.add(cursor.getString(0));
                    data.add(cursor.getString(1));
                    data.add(cursor.getString(2));
                    data.add(cursor.getString(3));
                    data.add(cursor.getString(4));
                    data.add(cursor.getString(5));
                    data.add(cursor.getString(6));
                    data.add(cursor.getString(7));
                    data.add(cursor.getString(8));
                    data.add(cursor.getString(9));
                    data.add(cursor.getString(10));
                    data.add(cursor.getString(11));
                    data.add(cursor.getString(12));
                    finalDetails.add(data);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return finalDetails;
    }
    // ************************* save its Districts, Mandals, Schools and All Supply Items Data  Starting ***********************************//
    public boolean saveDistricts(ArrayList<ArrayList<String>> districtDetails) {
        // Replaces all districts for AppState.userName. Each inner list supplies the id at
        // index 0 and the name at index 1.
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from  DISTRICT_DETAILS where UserName=? ");
        myStmt.clearBindings();
        myStmt.bindString(1,AppState.userName);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            // Example: [["01","A"],["02","B"]] inserts two rows and returns true if the second
            // insert succeeds. An inner list with fewer than two entries throws and is reported as
            // false.
            for ( ; i < districtDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("DISTRICT_ID",districtDetails.get(i).get(0));
                values.put("DISTRICT_NAME",districtDetails.get(i).get(1));
                k=database.insert("DISTRICT_DETAILS", null, values);

            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces the user's items for one district, mandal and school combination, leaving other
     * schools' rows in place. Positions 0 to 5 of each inner list give ItemID, ItemName, Size,
     * SizeName, RequiredQty and BalanceQty, and the three codes are written on every row.
     */
    public boolean saveSupplyItems(ArrayList<ArrayList<String>> itemDetails,String DCode,String MCode,String SCode) {
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        // The scoped delete runs outside the try, so its failure propagates. Its scope matches the
        // columns written below, so calling again with the same three codes replaces exactly the
        // earlier rows.
        SQLiteStatement myStmt = database.compileStatement("delete from  ITEM_DETAILS_SUPPLY where UserName=? AND DISTRICT_ID=? AND MANDAL_ID=? AND SCHOOL_ID=?");
        myStmt.clearBindings();
        myStmt.bindString(1,AppState.userName);
        myStmt.bindString(2, DCode);
        myStmt.bindString(3, MCode);
        myStmt.bindString(4, SCode);
        myStmt.execute();
        myStmt.close();
        long k=0;
        try {
            int i=0;
            for ( ; i < itemDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("ItemID",itemDetails.get(i).get(0));
                values.put("ItemName",itemDetails.get(i).get(1));
                values.put("Size",itemDetails.get(i).get(2));
                values.put("SizeName",itemDetails.get(i).get(3));
                values.put("RequiredQty",itemDetails.get(i).get(4));
                values.put("BalanceQty",itemDetails.get(i).get(5));
                values.put("DISTRICT_ID",DCode);
                values.put("MANDAL_ID",MCode);
                values.put("SCHOOL_ID",SCode);

                k=database.insert("ITEM_DETAILS_SUPPLY", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces the user's mandals for one district. Each inner list needs three entries (id, name
     * and delivery point); a two-entry list throws on get(2), which is caught and reported as
     * false after the earlier rows are inserted.
     */
    public boolean saveMandals(ArrayList<ArrayList<String>> mandalDetails, String DCode) {
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from  MANDAL_DETAILS where UserName=? AND DISTRICT_ID=?");
        myStmt.clearBindings();
        myStmt.bindString(1,AppState.userName);
        myStmt.bindString(2, DCode);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            for ( ; i < mandalDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("MANDAL_ID",mandalDetails.get(i).get(0));
                values.put("MANDAL_NAME",mandalDetails.get(i).get(1));
                values.put("DISTRICT_ID",DCode);
                values.put("DELIVERY_POINT",mandalDetails.get(i).get(2));
                k=database.insert("MANDAL_DETAILS", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Replaces the user's schools for one district and mandal pair, taking id and name from
     * positions 0 and 1. These rows live in SCHOOL_DETAILS, apart from the per-load SCHOOL table
     * that saveSchools fills.
     */
    public boolean saveSchoolDetails(ArrayList<ArrayList<String>> schoolDetails,String DCode,String MCode) {
        boolean res = true;
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        SQLiteStatement myStmt = database.compileStatement("delete from  SCHOOL_DETAILS where UserName=? AND DISTRICT_ID=? AND MANDAL_ID=?");
        myStmt.clearBindings();
        myStmt.bindString(1,AppState.userName);
        myStmt.bindString(2, DCode);
        myStmt.bindString(3, MCode);
        myStmt.execute();
        myStmt.close();
        try {
            long k = 0;
            int i=0;
            for ( ; i < schoolDetails.size(); i++) {
                ContentValues values= new ContentValues();
                values.put("UserName",AppState.userName);
                values.put("SCHOOL_ID",schoolDetails.get(i).get(0));
                values.put("SCHOOL_NAME",schoolDetails.get(i).get(1));
                values.put("DISTRICT_ID",DCode);
                values.put("MANDAL_ID",MCode);
                k=database.insert("SCHOOL_DETAILS", null, values);
            }
            if(k<=0)
                res=false;
        } catch (Exception e) {
            res=false;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sets Flag U on this user's SAVED_DETAILS_SUPPLY rows whose TempLoadNo equals loadNo. The
     * updated row count is computed but not returned, so callers get no success signal, and errors
     * are only printed.
     */
    public void markSavedSupplyFlagged(String loadNo) {
        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Flag", "U");
            long result = database.update("SAVED_DETAILS_SUPPLY", contentValues, "UserName=? AND TempLoadNo=?", new String[]{AppState.userName, loadNo});
            if (result < 0) {
            } else if (result == 0) {
            } else {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same Flag U update to Vehicle_DETAILS_SUPPLY, keyed by AppState.userName and
     * TempLoadNo. A loadNo with no match changes nothing and raises no error.
     */
    public void markVehicleSupplyFlagged(String loadNo) {

        database= DatabaseHelper.getInstance(context).getWritableDatabase("vidyakanuka");
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("Flag", "U");
            long result = database.update("Vehicle_DETAILS_SUPPLY", contentValues, "UserName=? AND TempLoadNo=?", new String[]{AppState.userName, loadNo});
            if (result < 0) {
            } else if (result == 0) {
            } else {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ************************* save its Districts, Mandals, Schools and All Supply Items Data  Ended ***********************************//



}
/////////////////////////////////Class Writing Ended//////////////////////////////////
