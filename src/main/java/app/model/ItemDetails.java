/*
 * Holds five strings and can be Java-serialized.
 */
package app.model;

import java.io.Serializable;

public class ItemDetails implements Serializable {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
