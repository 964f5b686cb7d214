/*
 * Runs on every dismissal of the rate dialog, whether it follows a button or a cancel, and only
 * clears RateDialog.shownDialog.
 */
package app.ratedialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // The dialog is gone, so another rate dialog may show.
        RateDialog.shownDialog = null;
    }
}
