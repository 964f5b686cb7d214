package c.d.b.b.a;

/**
 * Stand-in for the Google Mobile Ads request; it carries nothing.
 */
public final class d_2 {

    /** Builder of a request. */
    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
