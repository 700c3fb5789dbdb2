package app.model;

/**
 * An id and name pair for a spinner; the spinner shows the name.
 */
public class SpinnerOption {
    public String id;
    public String name;

    public SpinnerOption() {
    }

    public SpinnerOption(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
