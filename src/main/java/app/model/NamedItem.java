/*
 * Holds an id, a name and a description; toString returns only name.
 */
package app.model;

public class NamedItem {
    public String name;
    public String description;
    public String id;

    public NamedItem() {
    }

    public NamedItem(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    @Override
    public String toString() {

        return this.name;
    }
}
