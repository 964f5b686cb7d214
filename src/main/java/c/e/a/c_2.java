package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public final class c_2 implements DialogInterface.OnClickListener {
    public final Context b;

    public c_2(Context context) {
        this.b = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The hook is optional; when null only the g_2 calls below run.
        g_2.a_2 rateEvents = g_2.f;
        if (rateEvents != null) {
            rateEvents.a();
        }
        // The same steps run in e_2 on cancel; keep both in step.
        g_2.b(this.b);
        g_2.c(this.b);
    }
}
