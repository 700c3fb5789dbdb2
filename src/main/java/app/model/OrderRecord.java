/*
 * Plain holder for an order's id, number, total, date, status, customer and notes.
 */
package app.model;

public class OrderRecord {
    public String status;
    public String orderDate;
    public String orderId;
    public String total;
    public String orderNumber;
    public String notes;
    public String customerName;

    /**
     * The argument order differs from the field order. The sixth and ninth arguments are accepted
     * but not stored anywhere.
     */
    public OrderRecord(String orderId, String orderNumber, String total, String orderDate, String status, String customerName, String unused6, String notes, String unused9) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderDate = orderDate;
        this.status = status;
        this.total = total;
        this.customerName = customerName;
        this.notes = notes;
    }
}
