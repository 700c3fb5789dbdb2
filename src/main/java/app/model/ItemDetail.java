/*
 * Holds one item row of a load as 24 strings, which the constructor takes in the same order as the
 * fields are declared. Every value stays a string as received, numbers included, so a caller that
 * compares quantities parses them itself.
 */
package app.model;

/**
 * One item row of a load; the 24 arguments follow the ITEM_DETAILS columns after UserName (Flag
 * left out).
 */
public class ItemDetail {
    /**
     * All rows of one load share this value. The database test fetches a load's items by it:
     * getLoadItems("L1") returns only rows built with "L1".
     */
    public String loadNo;
    public String districtId;
    public String mandalId;
    public String udiseCode;
    public String itemId;
    public String itemName;
    public String size;
    /**
     * requiredQty, balanceQty, suppliedQty and receivedQty are quantity strings. Any of them may
     * be empty; the database test passes receivedQty as "" for rows not yet counted.
     */
    public String requiredQty;
    public String balanceQty;
    public String suppliedQty;
    public String receivedQty;
    public String supplierId;
    public String sizeName;
    public String supplierName;
    public String qualityCondition;
    public String quantityAsSpecified;
    public String itemPic;
    public String itemRemarks;
    public String suppliedBoxes;
    public String receivedBoxes;
    /**
     * latitude, longitude and accuracy are plain strings and may be empty, as in the database
     * test's rows.
     */
    public String latitude;
    public String longitude;
    public String accuracy;
    public String loadType;

    /**
     * Stores each argument as it is, null included, with no check. Only the parameter order keeps
     * these same-typed strings apart: swapping two arguments still compiles but files a value
     * under the wrong field.
     */
    public ItemDetail(String loadNo, String districtId, String mandalId, String udiseCode, String itemId, String itemName,
                      String size, String requiredQty, String balanceQty, String suppliedQty, String receivedQty,
                      String supplierId, String sizeName, String supplierName, String qualityCondition,
                      String quantityAsSpecified, String itemPic, String itemRemarks, String suppliedBoxes,
                      String receivedBoxes, String latitude, String longitude, String accuracy, String loadType) {
        this.loadNo = loadNo;
        this.districtId = districtId;
        this.mandalId = mandalId;
        this.udiseCode = udiseCode;
        this.itemId = itemId;
        this.itemName = itemName;
        this.size = size;
        this.requiredQty = requiredQty;
        this.balanceQty = balanceQty;
        this.suppliedQty = suppliedQty;
        this.receivedQty = receivedQty;
        this.supplierId = supplierId;
        this.sizeName = sizeName;
        this.supplierName = supplierName;
        this.qualityCondition = qualityCondition;
        this.quantityAsSpecified = quantityAsSpecified;
        this.itemPic = itemPic;
        this.itemRemarks = itemRemarks;
        this.suppliedBoxes = suppliedBoxes;
        this.receivedBoxes = receivedBoxes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.loadType = loadType;
    }
}
