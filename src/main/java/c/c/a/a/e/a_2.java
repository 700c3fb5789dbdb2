package c.c.a.a.e;

/**
 * Stateless singleton.
 */
public final class a_2 implements c.c.a.a.f.y.a_2 {

    /**
     * The shared instance.
     */
    public static final a_2 a =
            new a_2();
}
