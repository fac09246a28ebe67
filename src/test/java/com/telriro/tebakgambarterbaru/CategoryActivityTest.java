/*
 * Tests the category screen: the header score, one row per category with its progress and logo,
 * the bottom-navigation tabs with the rating prompt, and which rows start GameActivity. start()
 * builds the activity and idles the main looper so the posted load results are shown. item()
 * reaches a row's view through its view holder. answer() marks a category's first pictures as
 * right answers directly in the database before the screen opens.
 */
package com.telriro.tebakgambarterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.fragment.CategoryFragment;
import com.telriro.tebakgambarterbaru.model.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

public class CategoryActivityTest extends AppTest {

    private CategoryActivity start() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        idle();
        return activity;
    }

    private View item(CategoryActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_category);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen after start().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void answer(int category, int count) {
        List<Question> questions = database().getImages(category);
        for (int i = 0; i < count; i++) {
            database().markAnswered("1", questions, i);
        }
    }

    @Test
    public void showsScoreAndEveryCategory() {
        database().addScore(5);
        answer(1, 1);
        CategoryActivity activity = start();

        // addScore(5) on a fresh database makes 15; the picture marked by answer adds nothing to
        // the score.
        assertEquals("15", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_category);
        assertEquals(4, list.getAdapter().getItemCount());
        View hewan = item(activity, 0);
        assertEquals("Hewan", ((TextView) hewan.findViewById(R.id.level_name)).getText().toString());
        ProgressBar progress = hewan.findViewById(R.id.progressBar);
        // One of category 1's three pictures is answered: progress is 1 of 3, printed as a
        // percentage to two decimals, 33.33%.
        assertEquals(1, progress.getProgress());
        assertEquals(3, progress.getMax());
        assertEquals("33.33%", ((TextView) hewan.findViewById(R.id.tv_percent)).getText().toString());
        ImageView logo = item(activity, 1).findViewById(R.id.img_logo_level);
        // Row 1's logo is checked by resource id, so the name derived for it must match
        // R.drawable.buahsayur exactly.
        assertEquals(R.drawable.buahsayur, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void navigationTabsShowListAndLevelAsksForRating() {
        CategoryActivity activity = start();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        navigation.setSelectedItemId(R.id.navigation_skor);
        idle();
        navigation.setSelectedItemId(R.id.navigation_kategori);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
        // Going to the score tab and back brings the list fragment again, without the rating
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());

        navigation.setSelectedItemId(R.id.navigation_level);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
        assertEquals("Kategori", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        // Only the level tab asks for a rating, and it too shows CategoryFragment; the dialog's
        // positive button opens the store page of the app's package.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.telriro.tebakgambarnew",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoryTabBeforeLoadEndsShowsList() {
        // A no-op executor drops every AsyncTask, so the activity's load never finishes; switching
        // tabs must still end on the list fragment.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);

        navigation.setSelectedItemId(R.id.navigation_skor);
        navigation.setSelectedItemId(R.id.navigation_kategori);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
    }

    @Test
    public void choosingCategoryStartsGame() {
        CategoryActivity activity = start();
        item(activity, 0).performClick();

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Row 0 is category 1, and choosing it also finishes the category screen.
        assertEquals(1, game.getIntExtra("mId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedCategoryStaysAndCategorySixAsksFirst() {
        answer(2, 3);
        CategoryActivity activity = start();
        item(activity, 1).performClick();
        // All three pictures of category 2 are answered, so pressing its row, row 1, starts
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        item(activity, 3).performClick();
        idle();
        // Row 3, category 6, first shows a dialog and starts nothing; only the dialog's positive
        // button starts the game with mId 6.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("mId", 0));
    }
}
