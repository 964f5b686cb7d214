/*
 * Reads the saved page style from the default shared preferences, falling back to the first
 * gradient and jose.ttf when nothing is stored; each call also reassigns the shared static prefs
 * field that StyleCycler writes through.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.telralin.psychologyfacts.R;

import androidx.preference.PreferenceManager;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static int getBackground(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("background", R.drawable.background_gradient_1);
    }

    public static Typeface getTypeface(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String typefaceString = prefs.getString("typeface", "jose.ttf");
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceString);
    }
}
