package c.d.c.p;

/**
 * Stand-in for a Firebase library version, which the publisher's set holds.
 */
public final class e_2 {
}
