package com.telralin.psychologyfacts;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.i;
import b.b.k.j;
import b.b.k.m;
import b.b.k.t;
import b.b.k.w;

import app.ui.CategoryAdapter;
import app.db.FactDatabase;
import app.util.AdHelper;
import app.util.FactActions;
import app.util.PrefsHelper;

import app.ratedialog.c_2;
import app.ratedialog.d_2;
import app.ratedialog.e_2;
import app.ratedialog.f_2;
import app.ratedialog.g_2;

import com.telralin.psychologyfacts.receiver.AlarmReceiver;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends j implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the support action bar
        m delegate = (m) r();
        // Only done when the delegate's host is an Activity; otherwise the toolbar is not
        // installed.
        if (delegate.d instanceof Activity) {
            delegate.F();
            b.b.k.a_2 actionBar = delegate.i_2;
            // A window decor action bar cannot be swapped for the toolbar, so this fails fast.
            if (actionBar instanceof w) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.j_2 = null;
            if (actionBar != null) {
                actionBar.i();
            }
            Window.Callback windowCallback;
            if (toolbar != null) {
                Object host = delegate.d;
                CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.k;
                t toolbarActionBar = new t(toolbar, title, delegate.g);
                delegate.i_2 = toolbarActionBar;
                windowCallback = toolbarActionBar.c;
            } else {
                delegate.i_2 = null;
                windowCallback = delegate.g;
            }
            // Window callbacks go through the toolbar bar's callback when one exists, else
            // straight to the delegate's.
            delegate.f.setCallback(windowCallback);
            delegate.g();
        }

        RecyclerView categoryRv = findViewById(R.id.categories_recyclerview);
        categoryRv.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        categoryRv.setLayoutManager(layoutManager);

        FactDatabase factDatabase = new FactDatabase(this);
        SQLiteDatabase database = factDatabase.getReadableDatabase();
        // Stays null if refreshing or querying throws, and is then handed to the adapter as is.
        Cursor cursor = null;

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
        // Fixed request code 0 gives the same PendingIntent on every launch, so each call replaces
        // the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Set the alarm to start at approximately 8:45 a.m.

        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();

        //Setting when the first alarm will get shown
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        // Seconds and milliseconds keep the current values, so the trigger is 8:45 plus a few
        // seconds.
        calendar.set(Calendar.MINUTE, 45);

        // Moving a passed time to tomorrow keeps the first trigger in the future; a past time
        // would fire right away.
        if(calendarNow.after(calendar)){
            calendar.add(Calendar.DATE,1);
        }

        // With setInexactRepeating(), you have to use one of the AlarmManager interval
        // constants--in this case, AlarmManager.INTERVAL_DAY.
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        g_2.d(this);

        // Ask for a rating once the launch count or both day thresholds are reached
        boolean shouldShowRateDialog;
        // When g_2.c_4 is set no other condition is checked.
        if (g_2.c_4) {
            shouldShowRateDialog = false;
        } else if (g_2.b >= g_2.e.c) {
            shouldShowRateDialog = true;
        } else {
            // For example, 5 days gives 432,000,000 ms; both elapsed times must reach it.
            long thresholdMillis = TimeUnit.DAYS.toMillis(g_2.e.b);
            shouldShowRateDialog = new Date().getTime() - g_2.a.getTime() >= thresholdMillis
                    && new Date().getTime() - g_2.d.getTime() >= thresholdMillis;
        }

        if(shouldShowRateDialog){
            i.a_2 builder = new i.a_2(this);
            // A reference cleared by garbage collection counts as no dialog shown.
            WeakReference<i> shownDialog = g_2.g;
            // Only one rate dialog at a time
            if (shownDialog == null || shownDialog.get() == null) {
                int titleId = g_2.e.d;
                int messageId = g_2.e.e;
                int cancelId = g_2.e.h;
                int noId = g_2.e.g;
                int okId = g_2.e.f;

                AlertController.b_2 params = builder.a;
                // A resource id of 0 in g_2.e selects the built-in default text.
                params.f = params.a.getText(titleId == 0 ? c.e.a.a_2.rta_dialog_title : titleId);
                params.h = params.a.getText(messageId == 0 ? c.e.a.a_2.rta_dialog_message : messageId);
                params.o = g_2.e.i;
                params.i = params.a.getText(okId == 0 ? c.e.a.a_2.rta_dialog_ok : okId);
                params.j = new c.e.a.b_2(this);
                params.m = params.a.getText(cancelId == 0 ? c.e.a.a_2.rta_dialog_cancel : cancelId);
                params.n = new c_2(this);
                params.k = params.a.getText(noId == 0 ? c.e.a.a_2.rta_dialog_no : noId);
                params.l = new d_2(this);
                params.p = new e_2(this);
                params.q = new f_2();

                i rateDialog = builder.a();
                rateDialog.show();
                // Stored weakly so the held reference does not keep the dialog alive.
                g_2.g = new WeakReference<>(rateDialog);
            }
        }

        // Replaced only after the check above, so these values apply from the next check in this
        // process.
        g_2.e = new g_2.b_2(3, 5);

        String incomingActivity= getIntent().getStringExtra("INCOMING ACTIVITY");

        // Null is checked first because the extra is absent on a normal launch.
        if(incomingActivity != null && incomingActivity.contentEquals("FAVOURITE")){

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_notification);
            dialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = Objects.requireNonNull(dialog.getWindow());
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView tvNotification = dialog.findViewById(R.id.notification_quotes);
            TextView tvType = dialog.findViewById(R.id.quote_type);
            final String quote = getIntent().getStringExtra("QUOTE");

            // A missing QUOTE extra gives null, which TextView shows as empty text.
            tvNotification.setText(quote);
            tvNotification.setTypeface(PrefsHelper.getTypeface(this));
            tvType.setTypeface(PrefsHelper.getTypeface(this));

            dialog.findViewById(R.id.notification_copy).setOnClickListener(view -> FactActions.copyToClipboard(MainActivity.this, quote));

            dialog.findViewById(R.id.notification_share).setOnClickListener(view -> FactActions.shareText(MainActivity.this, quote));

            dialog.findViewById(R.id.bt_close).setOnClickListener(view -> dialog.dismiss());

            dialog.show();
            // The width and height are applied after show(), over the attributes the window was
            // shown with.
            dialog.getWindow().setAttributes(lp);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        b.b.k.c_2 toggle = new b.b.k.c_2(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Register the toggle as a drawer listener
        if (drawer.u == null) {
            drawer.u = new ArrayList<>();
        }
        drawer.u.add(toggle);

        // Sync the drawer indicator with the start drawer's current state
        View startDrawer = toggle.b.e(Gravity.START);
        // Position 1.0 if the start drawer is open, 0.0 if it is closed or absent.
        toggle.e(startDrawer != null && toggle.b.n(startDrawer) ? 1.0F : 0.0F);
        if (toggle.e) {
            b.b.m.a.d_2 arrowDrawable = toggle.c;
            View drawerView = toggle.b.e(Gravity.START);
            // The open description is used when the drawer is open, otherwise the closed one.
            int contentDescription = drawerView != null && toggle.b.n(drawerView) ? toggle.g : toggle.f;
            if (!toggle.i && !toggle.a.b()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                // The flag limits the warning to once per toggle.
                toggle.i = true;
            }
            toggle.a.a(arrowDrawable, contentDescription);
        }

        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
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
            FactActions.openUrl(this, "market://details?id=" + getPackageName());
            // Returning true consumes the click so the superclass does not handle it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
