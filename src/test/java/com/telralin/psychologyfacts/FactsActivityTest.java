/*
 * Drives FactsActivity under Robolectric along the paths a user takes: openCategory starts
 * MainActivity, clicks a category cell by its text and opens the intent that click started, while
 * open starts FactsActivity from any intent. Every helper idles the main looper after acting, so
 * posted work such as layout and toasts has run before the checks. Buttons and texts are looked up
 * in the page on screen, found by its position in the pager. Counts, names and text prefixes come
 * from the app's fact data, and preferences carry over between the activities of one test.
 */
package com.telralin.psychologyfacts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import app.util.PrefsHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FactsActivityTest {

    private static FactsActivity open(Intent intent) {
        // setup() runs the lifecycle through resume; the idle then drains the work it posted, such
        // as layout.
        FactsActivity facts = Robolectric.buildActivity(FactsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return facts;
    }

    private static FactsActivity openCategory(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.categories_recyclerview);
        // Only laid-out cells are children, so the name must be on screen; with no match nothing
        // is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals(name)) {
                grid.getChildAt(i).performClick();
            }
        }
        // The started intent is used as is, so the adapter's category_id extra reaches
        // FactsActivity.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The page on screen. */
    private static View page(FactsActivity facts) {
        ViewPager pager = facts.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too; the one whose left edge equals
            // the scroll offset is the page on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(FactsActivity facts, int id) {
        page(facts).findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int icon(FactsActivity facts) {
        // The favourite state is read as the resource id the button's drawable came from.
        return shadowOf(((ImageButton) page(facts).findViewById(R.id.bt_favourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingACategoryShowsAPageForEachOfItsFacts() {
        FactsActivity facts = openCategory("Memory");
        assertEquals(3, ((ViewPager) facts.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Memory", text(page(facts), R.id.fact_category));
        assertTrue(text(page(facts), R.id.fact_text).startsWith("Short-term memory"));
    }

    @Test
    public void backgroundAndFontButtonsStepThroughTheirListsWrapAndHold() {
        FactsActivity facts = openCategory("Sleep");
        int[] backgrounds = new int[5];
        String[] typefaces = new String[5];
        // Five steps over three entries show the wrap: the saved values run 1, 2, 3, then 1, 2
        // again.
        for (int i = 0; i < 5; i++) {
            click(facts, R.id.bt_background);
            backgrounds[i] = PrefsHelper.getBackground(facts);
            click(facts, R.id.bt_font);
            typefaces[i] = PrefsHelper.prefs.getString("typeface", null);
        }
        assertArrayEquals(new int[]{R.drawable.background_gradient_1, R.drawable.background_gradient_2,
                R.drawable.background_gradient_3, R.drawable.background_gradient_1, R.drawable.background_gradient_2}, backgrounds);
        assertArrayEquals(new String[]{"jose.ttf", "dejavu_sans_mono.ttf", "dejavu_sans_extralight.ttf", "jose.ttf",
                "dejavu_sans_mono.ttf"}, typefaces);

        FactsActivity restarted = openCategory("Sleep");
        // A new FactsActivity shows gradient 2, the last choice, so the choice is kept in
        // preferences, not in the activity.
        assertEquals(R.drawable.background_gradient_2, shadowOf(page(restarted).getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouriteTogglesAndFavouritesShowNewestFirst() throws Exception {
        FactsActivity facts = openCategory("Emotions");
        assertEquals(R.drawable.ic_favorite_border, icon(facts));
        click(facts, R.id.bt_favourite);
        assertEquals("Favourite Added", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, icon(facts));
        // The pause puts time between the two adds, so the second is strictly newer.
        Thread.sleep(5);
        ((ViewPager) facts.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        String newest = text(page(facts), R.id.fact_text);
        click(facts, R.id.bt_favourite);

        // An intent without category_id opens the favourites, where the second add comes first and
        // keeps its category name.
        FactsActivity favourites = open(new Intent());
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(newest, text(page(favourites), R.id.fact_text));
        assertEquals("Emotions", text(page(favourites), R.id.fact_category));
        assertEquals(R.drawable.ic_favorite, icon(favourites));
        // Toggling from the favourites list removes the fact and swaps the icon back.
        click(favourites, R.id.bt_favourite);
        assertEquals("Favourite Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, icon(favourites));
    }

    @Test
    public void shareAsImageAsksForStorageThenSavesAPng() throws Exception {
        FactsActivity facts = openCategory("Perception");
        click(facts, R.id.bt_share);
        // Item 0 of the share menu is the image; with no storage permission the activity requests
        // it with code 200 and starts nothing else.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest request = shadowOf(facts).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity, so that one is taken
        // off before checking that nothing else started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(facts).getNextStartedActivity().getAction());
        assertNull(shadowOf(facts).getNextStartedActivity());

        shadowOf(facts.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, DCIM lies inside the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        click(facts, R.id.bt_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The started activity wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(facts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("Psychology Facts", image.getPathSegments().get(1));
        try (InputStream png = facts.getContentResolver().openInputStream(image)) {
            // A PNG file starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 read
            // "PNG".
            assertEquals("PNG", new String(png.readNBytes(4), 1, 3));
        }
        assertEquals(View.VISIBLE, page(facts).findViewById(R.id.fact_buttons).getVisibility());
    }

    @Test
    public void shareAsTextAndCopyHandOnTheFact() {
        FactsActivity facts = openCategory("Behaviour");
        String fact = text(page(facts), R.id.fact_text);
        click(facts, R.id.bt_share);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 shares the fact as plain text in EXTRA_TEXT.
        shadowOf(dialog).clickOnItem(1);
        Intent share = shadowOf(facts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(fact, share.getStringExtra(Intent.EXTRA_TEXT));

        click(facts, R.id.bt_copy);
        assertEquals(fact, facts.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
