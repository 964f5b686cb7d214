/*
 * Runs the rate dialog's cycle through real MainActivity launches under Robolectric, configured
 * with 3 days and 5 launches. Preferences persist across the launches of one test, while the
 * static RateDialog fields that a new process would lose are reset by hand. Rate and no must stop
 * the asking; later and cancel must restart the count.
 */
package com.telralin.psychologyfacts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ratedialog.RateDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * The activity of the last launch, used to read the intents it started.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // A new process: MainActivity's settings, no dialog on screen.
        RateDialog.config = new RateDialog.Config(3, 5);
        RateDialog.shownDialog = null;
    }

    /** Starts the app; returns the rate dialogs on screen. */
    private List<AlertDialog> launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        List<AlertDialog> shown = new ArrayList<>();
        // getShownDialogs keeps every dialog shown in the test, so isShowing drops closed ones,
        // while an open one from an earlier launch still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                shown.add((AlertDialog) dialog);
            }
        }
        return shown;
    }

    private AlertDialog launchUntilAsked() {
        // Launches one to four show nothing; the fifth, matching Config's 5 launches, shows one
        // dialog.
        for (int i = 1; i < 5; i++) {
            assertEquals(0, launch().size());
        }
        List<AlertDialog> shown = launch();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void asksAtTheFifthLaunchOnceAndRateOpensTheStoreForGood() {
        AlertDialog dialog = launchUntilAsked();
        // A sixth launch with the first dialog still open shows no second one.
        assertEquals(1, launch().size());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.telralin.psychologyfacts", store.getDataString());
        // What a new process holds before the preferences are read.
        RateDialog.neverAgain = false;
        RateDialog.launchTimes = 0;
        // Six launches, more than the five needed, all stay silent, so never_again was read back
        // from the file.
        for (int i = 0; i < 6; i++) {
            assertEquals(0, launch().size());
        }
    }

    @Test
    public void laterAndCancelStartTheCountAgain() {
        // Each of later and cancel must leave exactly five launches to go before the next dialog.
        click(launchUntilAsked(), DialogInterface.BUTTON_NEUTRAL);
        launchUntilAsked().cancel();
        // The idle lets the cancel and dismiss listeners run before the next launch.
        shadowOf(getMainLooper()).idle();
        launchUntilAsked();
    }

    @Test
    public void noStopsAsking() {
        click(launchUntilAsked(), DialogInterface.BUTTON_NEGATIVE);
        for (int i = 0; i < 6; i++) {
            assertEquals(0, launch().size());
        }
    }

    @Test
    public void asksWhenBothTheInstallAndTheLastLaterAreOlderThanTheDays() {
        long now = System.currentTimeMillis();
        // commit writes at once. Install is 4 days back but later only 1, so with days = 3 no
        // dialog shows. With later moved to 3 days back both are old enough, and the dialog shows
        // on the second launch, well below 5 launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE).edit()
                .putLong("install_date", now - TimeUnit.DAYS.toMillis(4))
                .putLong("later_date", now - TimeUnit.DAYS.toMillis(1)).commit();
        assertEquals(0, launch().size());

        RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE).edit()
                .putLong("later_date", now - TimeUnit.DAYS.toMillis(3)).commit();
        assertEquals(1, launch().size());
    }
}
