package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view: it serves no ad. A load shows a plain grey
 * banner of the banner size's height and reports it loaded to the listener, after the call
 * returns, as a real load does.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request. */
    public void loadAd(AdRequest request) {
        // A load never fails in this stub, whereas a real load can report a failure to the
        // listener instead.
        post(() -> {
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(AdSize.BANNER.getHeightInPixels(getContext()));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
