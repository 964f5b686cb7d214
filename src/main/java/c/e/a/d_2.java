package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public final class d_2 implements DialogInterface.OnClickListener {
    public final Context b;

    public d_2(Context context) {
        this.b = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The hook is optional; when null only g_2.a runs.
        g_2.a_2 rateEvents = g_2.f;
        if (rateEvents != null) {
            rateEvents.c();
        }
        // The call passes the same true as the positive button in b_2.
        g_2.a(this.b, true);
    }
}
