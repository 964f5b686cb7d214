/*
 * Keeps the rate dialog's state in static fields mirrored in one private preferences file, so the
 * launch code and the button and cancel listeners share it without passing objects. onLaunch must
 * run first, because until then the fields hold only their defaults. Each setter writes the
 * preference with apply and also sets the field, so readers in this process see the new value at
 * once.
 */
package app.ratedialog;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * State of the rate dialog, kept in its own preferences: install date, launch count, "never
 * again" and the date of the last "later".
 */
public final class RateDialog {
    private static final String PREFS = "rate_dialog";

    /**
     * Until onLaunch runs, this holds the time the class was loaded, not a stored date.
     */
    public static Date installDate = new Date();
    public static int launchTimes;
    public static boolean neverAgain;
    /**
     * Epoch zero is also what onLaunch reads when no "later" was ever saved.
     */
    public static Date laterDate = new Date(0);
    public static Config config = new Config(10, 10);
    public static Callback callback;
    /**
     * Held weakly, so it does not keep a closed dialog in memory; DismissListener clears it.
     */
    public static WeakReference<AlertDialog> shownDialog;

    /** Hooks for the dialog's buttons. */
    public interface Callback {
        /** "Later", or the dialog cancelled. */
        void onLater();

        /** "Rate". */
        void onRate();

        /** "No". */
        void onNo();
    }

    /** When and how to ask. */
    public static final class Config {
        /** Store URL; empty means this app's store page. */
        public String url = "";
        public int days;
        public int launches;
        /**
         * Text ids of the title, message, rate (ok), no and later (cancel); 0 picks the built-in
         * text.
         */
        public int titleId;
        public int messageId;
        public int okId;
        public int noId;
        public int cancelId;
        public boolean cancelable = true;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Called at each launch: loads the state, keeps the first launch's date, counts this one. */
    public static void onLaunch(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = new Date().getTime();
        // A missing install_date defaults to now, so the first launch, or the first after
        // clearInstallDateAndLaunchTimes, becomes the install date.
        installDate = new Date(prefs.getLong("install_date", now));
        // The count includes this launch: a stored 4 becomes 5, and a missing key gives 0 + 1 = 1.
        launchTimes = prefs.getInt("launch_times", 0) + 1;
        neverAgain = prefs.getBoolean("never_again", false);
        laterDate = new Date(prefs.getLong("later_date", 0));
        // Writing install_date back makes the defaulted date permanent; never_again and later_date
        // are only read here.
        prefs.edit().putLong("install_date", installDate.getTime()).putInt("launch_times", launchTimes).apply();
    }

    public static void setNeverAgain(Context context, boolean neverAgain) {
        prefs(context).edit().putBoolean("never_again", neverAgain).apply();
        RateDialog.neverAgain = neverAgain;
    }

    /** Forgets the install date and launch count, so both start again from now. */
    public static void clearInstallDateAndLaunchTimes(Context context) {
        // Removing the keys lets the next onLaunch default install_date to its own now and count
        // from 0 + 1.
        prefs(context).edit().remove("install_date").remove("launch_times").apply();
        installDate = new Date();
        launchTimes = 0;
    }

    /** Saves now as the date of the last "later". */
    public static void saveLaterDate(Context context) {
        // The same Date goes to the field and to the file, so both hold one millisecond value.
        laterDate = new Date();
        prefs(context).edit().putLong("later_date", laterDate.getTime()).apply();
    }
}
