package app.util;

import android.content.Context;
import android.view.View;

import c.d.b.b.a.d_2;
import c.d.b.b.a.e_2;

import com.google.android.gms.ads.AdView;

public class AdHelper {

    /**
     * Shared across the process. Nothing here reads it or resets it.
     */
    public static int counter = 0;

    public static void incrementCounter(){
        counter++;
    }

    public static void loadBannerAd(final Context context, final AdView adView, final View container){
        adView.a(new d_2.a_2().a());
        adView.setAdListener(new c.d.b.b.a.b_2() {
            @Override
            public void e() {
                // Padding is applied only when the listener callback fires. Until then the
                // container keeps its current padding.
                container.setPadding(0, 0, 0, e_2.l.a(context));
            }
        });
    }
}
