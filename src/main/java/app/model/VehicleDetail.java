/*
 * Holds one vehicle load as eleven strings: vehicle and driver details, departure and expected
 * arrival, load number, supplier, load type and item.
 */
package app.model;

/**
 * One vehicle load as the login and rejected-loads answers give it; the arguments follow the
 * Vehicle_DETAILS columns.
 */
public class VehicleDetail {
    public String vehicleNo;
    public String driverName;
    public String driverMobileNumber;
    public String departureDate;
    public String expectedDateOfArrival;
    /**
     * Item rows of the load carry the same value in ItemDetail.loadNo. The database test relies on
     * this to list a load's items.
     */
    public String loadNo;
    public String supplierId;
    public String supplierName;
    public String loadType;
    public String itemName;
    public String itemId;

    /**
     * Stores every argument unchecked, nulls included, in declaration order.
     */
    public VehicleDetail(String vehicleNo, String driverName, String driverMobileNumber, String departureDate, String expectedDateOfArrival,
                         String loadNo, String supplierId, String supplierName, String loadType, String itemName, String itemId) {
        this.vehicleNo = vehicleNo;
        this.driverName = driverName;
        this.driverMobileNumber = driverMobileNumber;
        this.departureDate = departureDate;
        this.expectedDateOfArrival = expectedDateOfArrival;
        this.loadNo = loadNo;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.loadType = loadType;
        this.itemName = itemName;
        this.itemId = itemId;
    }
}
