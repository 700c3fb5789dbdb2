/*
 * Holds three strings and can be Java-serialized.
 */
package app.model;

import java.io.Serializable;

public class SimpleRecord implements Serializable {
    public String first;
    public String second;
    public String third;
}
