/*
 * Plain holder for one text string.
 */
package app.model;

public class Label {
    public String text;
}
