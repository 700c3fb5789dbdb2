/*
 * Plain holder for a product's id, code, name, price, quantity and unit.
 */
package app.model;

public class ProductRecord {
    public String productId;
    public String unit;
    public String productCode;
    public String quantity;
    public String productName;
    public String price;

    /**
     * Maps itemId to productId, itemName to productName and itemCode to productCode. The seventh
     * argument is not stored.
     */
    public ProductRecord(String itemId, String itemName, String itemCode, String price, String qty, String unit, String unused) {
        this.productId = itemId;
        this.productName = itemName;
        this.productCode = itemCode;
        this.price = price;
        this.quantity = qty;
        this.unit = unit;
    }
}
