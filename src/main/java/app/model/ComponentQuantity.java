package app.model;

/**
 * One dashboard row of a component: its name and code and the indented, balance, in-transit and
 * delivered quantities, all as received strings.
 */
public class ComponentQuantity {
    public String componentName;
    public String componentCode;
    public String indentedQty;
    public String balanceQty;
    public String transitQty;
    public String deliveredQty;

    public ComponentQuantity(String componentName, String componentCode, String indentedQty, String balanceQty, String transitQty, String deliveredQty) {
        this.componentName = componentName;
        this.componentCode = componentCode;
        this.indentedQty = indentedQty;
        this.balanceQty = balanceQty;
        this.transitQty = transitQty;
        this.deliveredQty = deliveredQty;
    }
}
