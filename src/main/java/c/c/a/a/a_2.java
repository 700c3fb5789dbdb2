package c.c.a.a;

import java.util.Objects;

/**
 * Named encoding; equality and hash code depend only on the name.
 */
public final class a_2 {

    public final String a;

    /**
     * @param name the encoding name, must not be {@code null}
     */
    public a_2(final String name) {
        Objects.requireNonNull(name, "name is null");
        this.a = name;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof a_2)) {
            return false;
        }
        final a_2 that = (a_2) obj;
        return this.a.equals(that.a);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the name, which keeps it consistent with equals.
        return a.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.a + "\"}";
    }
}
