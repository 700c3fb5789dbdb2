package c.c.a.a.f.y;

/**
 * Marker interface of the stateless singleton c.c.a.a.e.a_2; it declares no members.
 */
public interface a_2 {
}
