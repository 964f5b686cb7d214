package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.z.a.a_2;

import app.util.FactActions;
import app.util.PrefsHelper;

/**
 * Keeps the cursor and activity that the style and share actions work on, and the positions of the
 * next background and typeface to apply.
 */
public class StyleCycler extends a_2 {

    public Cursor cursor;
    public Activity activity;
    public int backgroundIndex = 0;
    public int fontIndex = 0;

    public void cycleBackground(int[] background, Context context, RelativeLayout mainLayout, View view) {
        // The index is read before the increment, so the first call applies background[0]. With
        // three entries, calls apply 0, 1, 2, 0.
        int index = backgroundIndex++;
        if (index < background.length) {
            int currentBackground = background[index];
            PrefsHelper.prefs = b.t.a_2.a(context);
            SharedPreferences.Editor editor = PrefsHelper.prefs.edit();
            editor.putInt("background", currentBackground);
            editor.apply();
            // This reads the value back from preferences. It sees the new value because apply()
            // updates the in-memory preferences before returning.
            mainLayout.setBackgroundResource(PrefsHelper.getBackground(context));
            activity.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(PrefsHelper.getBackground(activity)));
        }
        // Wraps the position after the last entry so cycling starts again at the first one.
        if (backgroundIndex == background.length) {
            backgroundIndex = 0;
        }
        // This runs even when no background was applied. In cycleTypeface it runs only after a
        // typeface is applied.
        b();
    }

    public void cycleTypeface(String[] typeface, Context context, TextView textView, View view) {
        // Same post-increment scheme as cycleBackground: apply the current entry, then wrap after
        // the last one.
        int index = fontIndex++;
        if (index < typeface.length) {
            String currentTypeface = typeface[index];
            PrefsHelper.prefs = b.t.a_2.a(context);
            SharedPreferences.Editor editor = PrefsHelper.prefs.edit();
            editor.putString("typeface", currentTypeface);
            editor.apply();
            textView.setTypeface(PrefsHelper.getTypeface(context));
            b();
        }
        if (fontIndex == typeface.length) {
            fontIndex = 0;
        }
    }

    public StyleCycler(Activity activity, Cursor cursor){
        this.activity = activity;
        this.cursor = cursor;
    }

    public static void toggleFavourite(Context context, ImageButton favourite,String id,String fact, String category, View view) {
        FactActions.toggleFavourite(context,favourite,id,fact,category);
    }

    @Override
    public int a() {
        return cursor.getCount();
    }

    public void showShareDialog(RelativeLayout mainLayout,RelativeLayout bottomLayoutHolder,Context context,String fact, View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Share as")
                .setItems(new String[] {"Image", "Text"}, (dialog, which) -> {
                    // which is the position in the items array: 0 is "Image" and 1 is "Text".
                    // Reordering the items means changing these checks too.
                    if (which == 0) {
                        mainLayout.setVisibility(View.INVISIBLE);
                        FactActions.shareImage(activity, bottomLayoutHolder);
                        // Restored as soon as shareImage returns, whether or not an image was
                        // saved.
                        mainLayout.setVisibility(View.VISIBLE);
                    } else if (which == 1) {
                        FactActions.shareText(context, fact);
                    }
                }).show();
    }

}
