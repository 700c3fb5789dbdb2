/*
 * Plain holder for a dated summary line with type, amount and status.
 */
package app.model;

public class ItemSummary {
    public String date;
    public String name;
    public String typeCode;
    public String amount;
    public String status;
}
