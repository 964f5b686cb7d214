/*
 * Counts events in a static counter and loads banner ads; once a banner loads, the container's
 * bottom padding is set to the banner height so content is not hidden under it.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    public static int counter = 0;

    public static void incrementCounter(){
        counter++;
    }

    public static void loadBannerAd(final Context context, final AdView adView, final View container){
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setPadding(0, 0, 0, AdSize.BANNER.getHeightInPixels(context));
            }
        });
    }
}
