package c.d.b.b.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads banner size.
 */
public final class e_2 {
    /** The standard banner, 50 dp high. */
    public static final e_2 l = new e_2(50);

    private final int heightDp;

    private e_2(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The height in pixels on this screen. */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
