/*
 * Handles the "later" button: after the optional onLater hook it restarts RateDialog's install
 * date and launch count from now and saves now as the last "later", so both waits begin again.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

public final class LaterButtonListener implements DialogInterface.OnClickListener {
    /**
     * Used for the preference writes; the clicked DialogInterface is not used.
     */
    public final Context context;

    public LaterButtonListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The hook is optional; when null only the RateDialog calls below run.
        RateDialog.Callback rateEvents = RateDialog.callback;
        if (rateEvents != null) {
            rateEvents.onLater();
        }
        // The same steps run in CancelListener on cancel; keep both in step.
        RateDialog.clearInstallDateAndLaunchTimes(this.context);
        RateDialog.saveLaterDate(this.context);
    }
}
