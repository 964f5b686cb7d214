package c.e.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class b_2 implements DialogInterface.OnClickListener {
    public final Context b;

    public b_2(Context context) {
        this.b = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        g_2.a_2 rateEvents = g_2.f;
        if (rateEvents != null) {
            rateEvents.b();
        }
        // Default target is the store app URI for this package; a non-empty g_2.e.a replaces it.
        String url = "market://details?id=" + this.b.getPackageName();
        if (!TextUtils.isEmpty(g_2.e.a)) {
            url = g_2.e.a;
        }
        try {
            this.b.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            this.b.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.b.getPackageName())));
        }
        // Runs after either launch attempt succeeds; the call passes true.
        g_2.a(this.b, true);
    }
}
