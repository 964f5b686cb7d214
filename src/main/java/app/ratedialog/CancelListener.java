/*
 * Treats a cancel of the rate dialog exactly like "later": the optional onLater hook runs first,
 * then the install date and launch count are reset, and now is saved as the last "later" date.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public CancelListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // The same steps run in LaterButtonListener for its button; keep both in step.
        RateDialog.Callback rateEvents = RateDialog.callback;
        if (rateEvents != null) {
            rateEvents.onLater();
        }
        RateDialog.clearInstallDateAndLaunchTimes(this.context);
        RateDialog.saveLaterDate(this.context);
    }
}
