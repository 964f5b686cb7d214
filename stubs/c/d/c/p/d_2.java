package c.d.c.p;

/**
 * Stand-in for the Firebase registrar of library versions; b is the one instance, made on first
 * use.
 */
public final class d_2 {
    public static volatile d_2 b;
}
