/*
 * Tests the score tab's Google sign-in flow. Each setup forgets any account signed in before, adds
 * score, opens the category screen and switches to the score tab. signInResult presses the sign-in
 * button and answers the intent it started, either with an account-name extra or without one. The
 * tests then check what the tab shows, the intent the leaderboard button starts, and the silent
 * sign-in when the tab is reopened.
 */
package com.telriro.tebakgambarterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.telriro.tebakgambarnew.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class LeaderboardFragmentTest extends AppTest {

    private CategoryActivity activity;

    @Before
    public void openScoreTab() throws Exception {
        // The sign-in stand-in remembers its account in a static field, which outlives one test.
        Field account = GoogleSignIn.class.getDeclaredField("signedInAccount");
        account.setAccessible(true);
        account.set(null, null);
        // Makes the score 15, the value later sent with the leaderboard intent.
        database().addScore(5);
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        idle();
        selectTab(R.id.navigation_skor);
    }

    private void selectTab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(id);
        idle();
    }

    private void signInResult(Intent result) {
        activity.findViewById(R.id.sign_in_button).performClick();
        // The sign-in button starts an intent for a result; answering it with RESULT_OK delivers
        // the given data as the sign-in result.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, result);
        idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.status_login)).getText().toString();
    }

    @Test
    public void notSignedInShowsSignInBar() {
        assertEquals(View.VISIBLE, visibility(R.id.sign_in_bar));
        assertEquals(View.INVISIBLE, visibility(R.id.leaderboard_button));
        // Before any sign-in only the sign-in bar shows, and a toast says so.
        assertEquals("Anda belum Sign in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInGreetsAndSubmitsScore() {
        signInResult(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Budi"));

        // An account name in the result signs in: the greeting appears, the leaderboard and
        // achievement buttons show, and the sign-in bar is hidden.
        assertEquals("Hallo, Budi", status());
        assertEquals(View.VISIBLE, visibility(R.id.leaderboard_button));
        assertEquals(View.VISIBLE, visibility(R.id.archivement_button));
        assertEquals(View.INVISIBLE, visibility(R.id.sign_in_bar));

        activity.findViewById(R.id.leaderboard_button).performClick();
        idle();
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.leaderboard_test_king_guess), leaderboard.getStringExtra("leaderboardId"));
        // The leaderboard intent carries the leaderboard id from resources and the score 15 as a
        // long.
        assertEquals(15, leaderboard.getLongExtra("score", -1));
    }

    @Test
    public void signInWithoutAccountShowsError() {
        // A result with no account name fails, giving an error dialog and a toast, and the
        // leaderboard button stays hidden.
        signInResult(new Intent());

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(activity.getString(R.string.signin_other_error)));
        assertEquals("Sebelum Sign in, pastikan internet anda aktif.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(R.id.leaderboard_button));
    }

    @Test
    public void reopenedTabSignsInSilently() {
        signInResult(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Budi"));
        selectTab(R.id.navigation_kategori);
        // Leaving and reopening the tab signs in again without the button, using the account
        // remembered from the first sign-in.
        selectTab(R.id.navigation_skor);

        assertEquals("Hallo, Budi", status());
        assertEquals(View.VISIBLE, visibility(R.id.leaderboard_button));
    }
}
