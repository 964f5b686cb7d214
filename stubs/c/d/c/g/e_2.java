package c.d.c.g;

/**
 * Stand-in for the Firebase component container, which components are built from.
 */
public interface e_2 {
}
