package c.d.b.b.a;

/**
 * Stand-in for the Google Mobile Ads listener of a banner.
 */
public abstract class b_2 {
    /** The banner has loaded. */
    public void e() {
    }
}
