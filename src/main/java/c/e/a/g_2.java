package c.e.a;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * State of the rate dialog, kept in its own preferences: install date, launch count, "never
 * again" and the date of the last "later".
 */
public final class g_2 {
    private static final String PREFS = "rate_dialog";

    public static Date a = new Date();
    public static int b;
    public static boolean c_4;
    public static Date d = new Date(0);
    public static b_2 e = new b_2(10, 10);
    public static a_2 f;
    public static WeakReference<AlertDialog> g;

    /** Hooks for the dialog's buttons. */
    public interface a_2 {
        /** "Later", or the dialog cancelled. */
        void a();

        /** "Rate". */
        void b();

        /** "No". */
        void c();
    }

    /** When and how to ask. */
    public static final class b_2 {
        /** Store URL; empty means this app's store page. */
        public String a = "";
        public int b;
        public int c;
        /** Text ids of the title, message, rate, no and later; 0 picks the built-in text. */
        public int d;
        public int e;
        public int f;
        public int g;
        public int h;
        public boolean i = true;

        public b_2(int days, int launches) {
            this.b = days;
            this.c = launches;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Called at each launch: loads the state, keeps the first launch's date, counts this one. */
    public static void d(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = new Date().getTime();
        a = new Date(prefs.getLong("install_date", now));
        b = prefs.getInt("launch_times", 0) + 1;
        c_4 = prefs.getBoolean("never_again", false);
        d = new Date(prefs.getLong("later_date", 0));
        prefs.edit().putLong("install_date", a.getTime()).putInt("launch_times", b).apply();
    }

    public static void a(Context context, boolean neverAgain) {
        prefs(context).edit().putBoolean("never_again", neverAgain).apply();
        c_4 = neverAgain;
    }

    /** Forgets the install date and launch count, so both start again from now. */
    public static void b(Context context) {
        prefs(context).edit().remove("install_date").remove("launch_times").apply();
        a = new Date();
        b = 0;
    }

    /** Saves now as the date of the last "later". */
    public static void c(Context context) {
        d = new Date();
        prefs(context).edit().putLong("later_date", d.getTime()).apply();
    }
}
