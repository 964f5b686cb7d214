package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads banner size.
 */
public final class AdSize {
    /** The standard banner, 50 dp high. */
    public static final AdSize BANNER = new AdSize(50);

    /**
     * Only the height is kept; the public AdSize.BANNER is also 320 dp wide.
     */
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The height in pixels on this screen. */
    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
