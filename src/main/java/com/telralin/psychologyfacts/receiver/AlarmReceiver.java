/*
 * Reads every quote in id order, picks one by the day number, and closes the cursor and database.
 * Only then, if a quote was found, does it post a notification whose tap starts MainActivity with
 * the quote in its extras. An empty table ends the work before any notification code runs.
 */
package com.telralin.psychologyfacts.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telralin.psychologyfacts.MainActivity;
import com.telralin.psychologyfacts.R;

import java.util.concurrent.TimeUnit;

import app.db.FactDatabase;

/**
 * Posts the daily fact; tapping the notification shows it in MainActivity's fact dialog.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_fact";

    @Override
    public void onReceive(Context context, Intent intent) {
        FactDatabase factDatabase = new FactDatabase(context);
        Cursor cursor = factDatabase.getReadableDatabase().rawQuery("SELECT quote FROM quotes_table ORDER BY id", null);
        // The day number picks the fact, so it changes from one day to the next.
        long day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        // The row is day mod count: with 7 quotes on day 19000 that is 19000 % 7 = 2, the third
        // quote. The count check keeps an empty table from dividing by zero and yields null.
        String quote = cursor.getCount() > 0 && cursor.moveToPosition((int) (day % cursor.getCount())) ? cursor.getString(0) : null;
        cursor.close();
        factDatabase.close();
        if (quote == null) {
            return;
        }

        // CLEAR_TOP brings back an already running MainActivity instead of stacking another;
        // NEW_TASK lets it start from outside an activity.
        Intent factIntent = new Intent(context, MainActivity.class)
                .putExtra("INCOMING ACTIVITY", "FAVOURITE")
                .putExtra("QUOTE", quote)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap carries the latest quote.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, factIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.fact_of_the_day), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes each day's notification replace the previous one.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.fact_of_the_day))
                .setContentText(quote)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(quote))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
