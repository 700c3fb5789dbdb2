/*
 * Plain holder pairing a key with a display label.
 */
package app.model;

public class ListEntry {
    public String key;
    public String label;
}
