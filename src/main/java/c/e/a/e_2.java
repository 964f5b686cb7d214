package c.e.a;

import android.content.Context;
import android.content.DialogInterface;

public final class e_2 implements DialogInterface.OnCancelListener {
    public final Context b;

    public e_2(Context context) {
        this.b = context;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // The same steps run in c_2 for its button; keep both in step.
        g_2.a_2 rateEvents = g_2.f;
        if (rateEvents != null) {
            rateEvents.a();
        }
        g_2.b(this.b);
        g_2.c(this.b);
    }
}
