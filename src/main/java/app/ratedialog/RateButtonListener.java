/*
 * Handles the "rate" button: after the optional onRate hook it opens the store page with a VIEW
 * intent, then stores never_again as true so the dialog is not offered again.
 */
package app.ratedialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class RateButtonListener implements DialogInterface.OnClickListener {
    public final Context context;

    public RateButtonListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        RateDialog.Callback rateEvents = RateDialog.callback;
        if (rateEvents != null) {
            rateEvents.onRate();
        }
        // Default target is the store app URI for this package; a non-empty RateDialog.config.url
        // replaces it.
        String url = "market://details?id=" + this.context.getPackageName();
        if (!TextUtils.isEmpty(RateDialog.config.url)) {
            url = RateDialog.config.url;
        }
        try {
            // A VIEW of the market scheme throws ActivityNotFoundException when no installed app
            // handles it; the catch then opens the store's web page for the same package.
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // The fallback ignores config.url, so a custom URL that no app opens also ends on this
            // package's web store page.
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName())));
        }
        // Runs after either launch attempt succeeds; the call passes true.
        RateDialog.setNeverAgain(this.context, true);
    }
}
