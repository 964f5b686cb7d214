/*
 * Handles the "no" button: after the optional onNo hook it stores never_again as true, which
 * RateDialog.onLaunch reads back at every launch, so the dialog is not offered again.
 */
package app.ratedialog;

import android.content.Context;
import android.content.DialogInterface;

public final class NoButtonListener implements DialogInterface.OnClickListener {
    /**
     * Only used to reach the preferences.
     */
    public final Context context;

    public NoButtonListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The hook is optional; when null only RateDialog.setNeverAgain runs.
        RateDialog.Callback rateEvents = RateDialog.callback;
        if (rateEvents != null) {
            rateEvents.onNo();
        }
        // The call passes the same true as the positive button in RateButtonListener.
        RateDialog.setNeverAgain(this.context, true);
    }
}
