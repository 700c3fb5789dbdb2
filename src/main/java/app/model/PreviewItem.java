/*
 * Holds one saved supply row of a vehicle as 13 strings: the vehicle number; the district, mandal
 * and school, each as an id with a name; the item id and name; the size as code and text; and the
 * item and box quantities.
 */
package app.model;

/**
 * One saved supply row of a vehicle as the preview lists it.
 */
public class PreviewItem {
    public String vehicleNumber;
    public String districtId;
    public String districtName;
    public String mandalId;
    public String mandalName;
    public String schoolCode;
    public String schoolName;
    public String itemId;
    public String itemName;
    public String size;
    public String sizeText;
    public String itemQuantity;
    public String boxQuantity;

    /**
     * Stores each argument unchecked in declaration order. Only the parameter order separates
     * these same-typed strings.
     */
    public PreviewItem(String vehicleNumber, String districtId, String districtName, String mandalId, String mandalName,
                       String schoolCode, String schoolName, String itemId, String itemName, String size,
                       String sizeText, String itemQuantity, String boxQuantity) {
        this.vehicleNumber = vehicleNumber;
        this.districtId = districtId;
        this.districtName = districtName;
        this.mandalId = mandalId;
        this.mandalName = mandalName;
        this.schoolCode = schoolCode;
        this.schoolName = schoolName;
        this.itemId = itemId;
        this.itemName = itemName;
        this.size = size;
        this.sizeText = sizeText;
        this.itemQuantity = itemQuantity;
        this.boxQuantity = boxQuantity;
    }
}
