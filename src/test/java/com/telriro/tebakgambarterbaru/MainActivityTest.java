/*
 * Tests the start screen, built from the package's launch intent as the launcher would: the
 * shipped database on first start, the rating dialog's two buttons, the reset dialog and the play
 * button. clickForDialog presses a button, drains the main looper and returns the dialog that the
 * press opened.
 */
package com.telriro.tebakgambarterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.telriro.tebakgambarnew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    private AlertDialog clickForDialog(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsFromLauncherWithShippedDatabase() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();

        assertTrue(context.getDatabasePath("gambar.db").exists());
        String logs = ShadowLog.getLogsForTag("MainActivity").toString();
        assertTrue(logs, logs.contains("VersionDb: 2.0 - VersionCode: 2.0"));
        // After start, gambar.db exists in the databases folder, and MainActivity's tagged log
        // lines hold both version values and a size of 4.
        assertTrue(logs, logs.contains("Size: 4"));
    }

    @Test
    public void rateOpensStoreOrOnlyCloses() {
        MainActivity activity = start();

        clickForDialog(activity, R.id.button4).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button only closes the dialog; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        clickForDialog(activity, R.id.button4).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The positive button opens the app's store page with ACTION_VIEW.
        assertEquals("market://details?id=com.telriro.tebakgambarnew", market.getDataString());
    }

    @Test
    public void resetBringsBackShippedScore() {
        MainActivity activity = start();
        database().addScore(5);
        // addScore(5) on the fresh database gives 15.
        assertEquals(15, database().getScore());

        AlertDialog dialog = clickForDialog(activity, R.id.button2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Confirming the reset closes the dialog and sets the score back to the shipped 0.
        assertEquals(0, database().getScore());
    }

    @Test
    public void playOpensCategories() {
        MainActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        assertEquals(CategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
