/*
 * Starts MainActivity under Robolectric and checks what a user sees and can reach from it: the
 * title and drawer toggle, the two-column category grid in name order, padding kept free for the
 * banner, the store link in the menu, the favourites drawer item, and the daily alarm. That
 * alarm's notification reopens MainActivity with its fact dialog. Each start idles the main looper
 * so work posted during setup has run before the checks.
 */
package com.telralin.psychologyfacts;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsToolbarDrawerToggleAndCategoriesByName() {
        MainActivity activity = start(null);

        assertEquals("Psychology Facts", activity.getSupportActionBar().getTitle());
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Open navigation drawer", toolbar.getNavigationContentDescription());
        RecyclerView grid = activity.findViewById(R.id.categories_recyclerview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        // Cells are read in child order, so the categories must be laid out alphabetically.
        assertEquals(Arrays.asList("Behaviour", "Emotions", "Memory", "Perception", "Sleep"), names);
    }

    @Test
    public void loadedBannerPadsTheGridByItsHeight() {
        MainActivity activity = start(null);
        RecyclerView grid = activity.findViewById(R.id.categories_recyclerview);
        // A 50 dp height in pixels: at density 1.5, Math.round(75.0) = 75, which the grid's bottom
        // padding must equal.
        int bannerHeight = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        assertEquals(bannerHeight, grid.getPaddingBottom());
    }

    @Test
    public void rateInTheMenuOpensTheStorePage() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.telralin.psychologyfacts", intent.getDataString());
    }

    @Test
    public void favouritesInTheDrawerOpensTheFactsScreenAndClosesTheDrawer() {
        MainActivity activity = start(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before the item is chosen.
        drawer.openDrawer(android.view.Gravity.START, false);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's handler as a tap would.
        navigationView.getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        // Robolectric draws no frames, so the drawer's slide is stepped here as frames would step it.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FactsActivity.class.getName(), intent.getComponent().getClassName());
        // A missing category_id extra is what makes FactsActivity show the favourites.
        assertNull(intent.getStringExtra("category_id"));
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
    }

    @Test
    public void dailyAlarmPostsAFactThatOpensTheFactDialog() throws Exception {
        // Starting twice must still leave a single alarm, so a later start does not add a second
        // schedule.
        start(null);
        MainActivity activity = start(null);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        long untilAlarm = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The first trigger lies within the next day, so a time already past today must move to
        // tomorrow's 08:45.
        assertTrue(untilAlarm > 0 && untilAlarm <= AlarmManager.INTERVAL_DAY);
        // No dialog yet, so the one found later can only come from the notification's intent.
        assertNull(ShadowDialog.getLatestDialog());

        // Sending the alarm's PendingIntent delivers what the system would deliver when the alarm
        // fires; the idle lets the notification be posted.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        List<Notification> notifications = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        String fact = notifications.get(0).extras.getString(Notification.EXTRA_TEXT);
        // Only the length is checked, since which fact is chosen depends on the day.
        assertTrue(fact, fact.length() > 20);

        Intent factIntent = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        // Starting from the saved intent acts as a tap on the notification.
        MainActivity opened = start(factIntent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(fact, ((TextView) dialog.findViewById(R.id.notification_quotes)).getText().toString());

        // The dialog's copy, share and close buttons must each act on the same fact.
        dialog.findViewById(R.id.notification_copy).performClick();
        ClipboardManager clipboard = opened.getSystemService(ClipboardManager.class);
        assertEquals(fact, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Fact Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.notification_share).performClick();
        Intent chooser = shadowOf(opened).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(fact, share.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
