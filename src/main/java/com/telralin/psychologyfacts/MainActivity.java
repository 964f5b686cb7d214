/*
 * Builds the main screen. On creation it loads categories from the local fact database into a
 * two-column grid, loads a banner ad and schedules a daily repeating broadcast to AlarmReceiver.
 * It then decides from RateDialog's static counters whether to show the rate prompt, and shows a
 * quote dialog when the launch intent says it came from "FAVOURITE". The same onCreate wires the
 * toolbar, the drawer toggle and this activity as the navigation listener. The options menu opens
 * the store listing, and the drawer's favourites item starts FactsActivity.
 */
package com.telralin.psychologyfacts;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CategoryAdapter;
import app.db.FactDatabase;
import app.util.AdHelper;
import app.util.FactActions;
import app.util.PrefsHelper;

import app.ratedialog.CancelListener;
import app.ratedialog.DismissListener;
import app.ratedialog.LaterButtonListener;
import app.ratedialog.NoButtonListener;
import app.ratedialog.RateButtonListener;
import app.ratedialog.RateDialog;

import com.telralin.psychologyfacts.receiver.AlarmReceiver;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        RecyclerView categoryRv = findViewById(R.id.categories_recyclerview);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout on item updates.
        categoryRv.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        categoryRv.setLayoutManager(layoutManager);

        FactDatabase factDatabase = new FactDatabase(this);
        SQLiteDatabase database = factDatabase.getReadableDatabase();
        Cursor cursor = null;

        // Refreshing and querying share one try. If either throws, the exception is only printed
        // and cursor stays null, so the adapter below is built with null.
        try{
            factDatabase.refreshDatabase();
            cursor = database.rawQuery("SELECT * FROM categories ORDER BY category_name ASC", null);
        }catch (Exception e){
            e.printStackTrace();
        }

        CategoryAdapter adapter = new CategoryAdapter(this, cursor);
        categoryRv.setAdapter(adapter);

        AdView adView = findViewById(R.id.adView_category);
        AdHelper.loadBannerAd(this, adView, categoryRv);

        // Schedule notification alarm
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        // Each launch uses the same request code 0 and an equal Intent, so FLAG_UPDATE_CURRENT
        // returns the existing PendingIntent. Setting the alarm again then replaces the earlier
        // one instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Set the alarm to start at approximately 8:45 a.m.

        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();

        //Setting when the first alarm will get shown
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        // Seconds and milliseconds keep their current values, so the target is today's 8:45 plus
        // the present seconds.
        calendar.set(Calendar.MINUTE, 45);

        // Example: launched at 9:10, now is after today's 8:45, so the first trigger moves to 8:45
        // tomorrow. Launched at 7:00, it stays today.
        if(calendarNow.after(calendar)){
            calendar.add(Calendar.DATE,1);
        }

        // With setInexactRepeating(), you have to use one of the AlarmManager interval
        // constants--in this case, AlarmManager.INTERVAL_DAY.
        if (alarmManager != null) {
            // RTC_WAKEUP counts wall-clock time and wakes the device. Being inexact, the system
            // may shift each delivery to batch it with other alarms.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        // Runs before the checks below, which read launchTimes, installDate and laterDate from
        // RateDialog.
        RateDialog.onLaunch(this);

        // Ask for a rating once the launch count or both day thresholds are reached
        boolean shouldShowRateDialog;
        // When RateDialog.neverAgain is set no other condition is checked.
        if (RateDialog.neverAgain) {
            shouldShowRateDialog = false;
        } else if (RateDialog.launchTimes >= RateDialog.config.launches) {
            shouldShowRateDialog = true;
        } else {
            // Example: config.days of 5 gives 432,000,000 ms. Both the time since install and the
            // time since laterDate must reach it.
            long thresholdMillis = TimeUnit.DAYS.toMillis(RateDialog.config.days);
            shouldShowRateDialog = new Date().getTime() - RateDialog.installDate.getTime() >= thresholdMillis
                    && new Date().getTime() - RateDialog.laterDate.getTime() >= thresholdMillis;
        }

        if(shouldShowRateDialog){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The reference is null before any prompt was shown, and get() returns null once the
            // old dialog has been collected. Either case allows a new prompt.
            WeakReference<AlertDialog> shownDialog = RateDialog.shownDialog;
            // Only one rate dialog at a time
            if (shownDialog == null || shownDialog.get() == null) {
                int titleId = RateDialog.config.titleId;
                int messageId = RateDialog.config.messageId;
                int cancelId = RateDialog.config.cancelId;
                int noId = RateDialog.config.noId;
                int okId = RateDialog.config.okId;

                // A resource id of 0 in RateDialog.config selects the built-in default text.
                builder.setTitle(titleId == 0 ? R.string.rta_dialog_title : titleId);
                builder.setMessage(messageId == 0 ? R.string.rta_dialog_message : messageId);
                // Whether back or an outside tap may cancel the prompt comes from the config. A
                // cancel goes to CancelListener.
                builder.setCancelable(RateDialog.config.cancelable);
                builder.setPositiveButton(okId == 0 ? R.string.rta_dialog_ok : okId, new RateButtonListener(this));
                builder.setNeutralButton(cancelId == 0 ? R.string.rta_dialog_cancel : cancelId, new LaterButtonListener(this));
                builder.setNegativeButton(noId == 0 ? R.string.rta_dialog_no : noId, new NoButtonListener(this));
                builder.setOnCancelListener(new CancelListener(this));
                builder.setOnDismissListener(new DismissListener());

                AlertDialog rateDialog = builder.create();
                rateDialog.show();
                // Stored weakly so the check above sees a prompt that is still reachable, without
                // this static field keeping the dialog alive.
                RateDialog.shownDialog = new WeakReference<>(rateDialog);
            }
        }

        // Assigned only after the decision above, so these values first apply on the next onCreate
        // in this process.
        RateDialog.config = new RateDialog.Config(3, 5);

        String incomingActivity= getIntent().getStringExtra("INCOMING ACTIVITY");

        // A missing extra gives null and skips the dialog. Only the exact text "FAVOURITE" opens
        // it.
        if(incomingActivity != null && incomingActivity.contentEquals("FAVOURITE")){

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_notification);
            dialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Throws NullPointerException if the dialog has no window. The copied attributes serve
            // as the base for lp.
            Window window = Objects.requireNonNull(dialog.getWindow());
            lp.copyFrom(window.getAttributes());
            // Makes the dialog span the full screen width while its height fits the content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView tvNotification = dialog.findViewById(R.id.notification_quotes);
            TextView tvType = dialog.findViewById(R.id.quote_type);
            final String quote = getIntent().getStringExtra("QUOTE");

            tvNotification.setText(quote);
            tvNotification.setTypeface(PrefsHelper.getTypeface(this));
            tvType.setTypeface(PrefsHelper.getTypeface(this));

            // Copy and share both use the same quote captured when the dialog was built, not a
            // later intent's extra.
            dialog.findViewById(R.id.notification_copy).setOnClickListener(view -> FactActions.copyToClipboard(MainActivity.this, quote));

            dialog.findViewById(R.id.notification_share).setOnClickListener(view -> FactActions.shareText(MainActivity.this, quote));

            dialog.findViewById(R.id.bt_close).setOnClickListener(view -> dialog.dismiss());

            dialog.show();
            // Applied after show(), overwriting the window attributes with the copy whose width
            // and height were changed above.
            dialog.getWindow().setAttributes(lp);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing the toolbar puts the drawer indicator in it. The two strings describe the open
        // and close actions for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Register the toggle as a drawer listener
        drawer.addDrawerListener(toggle);

        // Sync the drawer indicator with the start drawer's current state
        toggle.syncState();

        // Drawer item taps reach onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returns the superclass result instead of always true.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == R.id.action_rate){
            // Builds a market URI from this app's package name. Returning true marks the click as
            // handled.
            FactActions.openUrl(this, "market://details?id=" + getPackageName());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any other item id only closes the drawer.
        if (item.getItemId() == R.id.nav_favourites) {
            // Without a category the facts screen shows the favourites
            startActivity(new Intent(this, FactsActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Closes the drawer for every item. Returning true shows the tapped item as selected.
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
