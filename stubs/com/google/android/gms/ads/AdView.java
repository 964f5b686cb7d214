package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.b.a.b_2;
import c.d.b.b.a.d_2;
import c.d.b.b.a.e_2;

/**
 * Stand-in for the Google Mobile Ads banner view: it serves no ad. A load shows a plain grey
 * banner of the banner size's height and reports it loaded to the listener, after the call
 * returns, as a real load does.
 */
public class AdView extends FrameLayout {
    private b_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request. */
    public void a(d_2 request) {
        post(() -> {
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(e_2.l.a(getContext()));
            if (listener != null) {
                listener.e();
            }
        });
    }
}
