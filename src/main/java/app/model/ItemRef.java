/*
 * Plain holder for a code, a label and a value.
 */
package app.model;

public class ItemRef {
    public String code;
    public String label;
    public String value;
}
