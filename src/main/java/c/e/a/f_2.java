package c.e.a;

import android.content.DialogInterface;

public final class f_2 implements DialogInterface.OnDismissListener {

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // The dialog is gone, so another rate dialog may show.
        g_2.g = null;
    }
}
