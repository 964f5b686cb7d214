/*
 * Supplies one ViewPager page per row of a cursor of facts, each showing the fact, its category
 * and buttons to change the look, mark a favourite, share or copy. The background and font buttons
 * step through the fixed arrays below, save the chosen entry in the default shared preferences and
 * call notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, every page is then
 * rebuilt and reads the new style back through PrefsHelper. The two index fields carry the
 * position in each cycle across clicks on any page.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;

import com.telralin.psychologyfacts.R;

import app.db.FactDatabase;
import app.util.FactActions;
import app.util.PrefsHelper;

public class StyleCycler extends PagerAdapter {

    public Cursor cursor;
    public Activity activity;
    public int backgroundIndex = 0;
    public int fontIndex = 0;

    /**
     * Applies background[backgroundIndex], then advances the index and wraps it to 0 at the
     * array's length: with three backgrounds, clicks apply entries 0, 1, 2 and then 0 again. The
     * value is stored before being read back through PrefsHelper, so the page layout and the
     * activity window match the stored choice.
     */
    public void cycleBackground(int[] background, Context context, RelativeLayout mainLayout, View view) {
        int index = backgroundIndex++;
        if (index < background.length) {
            int currentBackground = background[index];
            PrefsHelper.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = PrefsHelper.prefs.edit();
            editor.putInt("background", currentBackground);
            editor.apply();
            mainLayout.setBackgroundResource(PrefsHelper.getBackground(context));
            activity.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(PrefsHelper.getBackground(activity)));
        }
        if (backgroundIndex == background.length) {
            backgroundIndex = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Works like cycleBackground for fonts, storing the asset file name; here notifyDataSetChanged
     * runs only when a font was applied, and the clicked page's text view is updated directly as
     * well.
     */
    public void cycleTypeface(String[] typeface, Context context, TextView textView, View view) {
        int index = fontIndex++;
        if (index < typeface.length) {
            String currentTypeface = typeface[index];
            PrefsHelper.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = PrefsHelper.prefs.edit();
            editor.putString("typeface", currentTypeface);
            editor.apply();
            textView.setTypeface(PrefsHelper.getTypeface(context));
            notifyDataSetChanged();
        }
        if (fontIndex == typeface.length) {
            fontIndex = 0;
        }
    }

    /** The backgrounds and the fonts of assets/fonts that the page's buttons step through. */
    public static final int[] BACKGROUNDS = {R.drawable.background_gradient_1, R.drawable.background_gradient_2, R.drawable.background_gradient_3};
    /**
     * Entries are file names under the assets fonts folder; PrefsHelper adds the folder when
     * loading.
     */
    public static final String[] TYPEFACES = {"jose.ttf", "dejavu_sans_mono.ttf", "dejavu_sans_extralight.ttf"};

    public StyleCycler(Activity activity, Cursor cursor){
        this.activity = activity;
        this.cursor = cursor;
    }

    public static void toggleFavourite(Context context, ImageButton favourite,String id,String fact, String category, View view) {
        FactActions.toggleFavourite(context,favourite,id,fact,category);
    }

    @Override
    public int getCount() {
        // Requires a non-null cursor; there is one page per row.
        return cursor.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The cursor must have id, quote and category_name columns, or getColumnIndexOrThrow throws an
     * IllegalArgumentException.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_fact, container, false);
        // All pages share the cursor, so it is moved to this page's row before each read; the
        // values go into final locals so the click handlers keep this row's data after the cursor
        // moves on.
        cursor.moveToPosition(position);
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        final String fact = cursor.getString(cursor.getColumnIndexOrThrow("quote"));
        final String category = cursor.getString(cursor.getColumnIndexOrThrow("category_name"));

        RelativeLayout page = view.findViewById(R.id.fact_page);
        RelativeLayout buttons = view.findViewById(R.id.fact_buttons);
        TextView factText = view.findViewById(R.id.fact_text);
        TextView categoryText = view.findViewById(R.id.fact_category);
        ImageButton favourite = view.findViewById(R.id.bt_favourite);

        factText.setText(fact);
        categoryText.setText(category);
        Typeface typeface = PrefsHelper.getTypeface(activity);
        factText.setTypeface(typeface);
        categoryText.setTypeface(typeface);
        page.setBackgroundResource(PrefsHelper.getBackground(activity));
        // A helper is opened and closed per page just to pick the filled or outline heart icon.
        FactDatabase factDatabase = new FactDatabase(activity);
        favourite.setImageResource(factDatabase.isFavourite(id) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        factDatabase.close();

        view.findViewById(R.id.bt_background).setOnClickListener(v -> cycleBackground(BACKGROUNDS, activity, page, v));
        view.findViewById(R.id.bt_font).setOnClickListener(v -> cycleTypeface(TYPEFACES, activity, factText, v));
        favourite.setOnClickListener(v -> toggleFavourite(activity, favourite, id, fact, category, v));
        // The buttons are hidden while the page is drawn into the shared image.
        view.findViewById(R.id.bt_share).setOnClickListener(v -> showShareDialog(buttons, page, activity, fact, v));
        view.findViewById(R.id.bt_copy).setOnClickListener(v -> FactActions.copyToClipboard(activity, fact));

        // The pager uses the returned view as the page's key object; isViewFromObject and
        // destroyItem rely on that identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are built again on notifyDataSetChanged, so they take the new background and font. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Item 0 shares a PNG of the page, item 1 the plain text. The buttons are invisible only while
     * shareImage runs, which draws the page synchronously, so they are left out of the bitmap and
     * shown again right after.
     */
    public void showShareDialog(RelativeLayout buttons,RelativeLayout page,Context context,String fact, View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Share as")
                .setItems(new String[] {"Image", "Text"}, (dialog, which) -> {
                    if (which == 0) {
                        buttons.setVisibility(View.INVISIBLE);
                        FactActions.shareImage(activity, page);
                        buttons.setVisibility(View.VISIBLE);
                    } else if (which == 1) {
                        FactActions.shareText(context, fact);
                    }
                }).show();
    }

}
