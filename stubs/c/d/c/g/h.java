package c.d.c.g;

/**
 * Stand-in for the Firebase component factory: builds a component from a container.
 */
public interface h {
    Object a(e_2 container);
}
