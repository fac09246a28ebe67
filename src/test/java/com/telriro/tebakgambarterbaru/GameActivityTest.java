/*
 * Tests a round in category 1, whose three pictures come in the order Kucing, Gajah, Ikan. Before
 * each start, every MediaPlayer gets fixed media info and its shadow is collected, so played() can
 * tell by raw resource id which sound was started. answer() types text and presses the answer
 * button, click() presses any button and drains the main looper, and text() reads a TextView.
 */
package com.telriro.tebakgambarterbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.dialog.CreditDialog;
import com.telriro.tebakgambarterbaru.dialog.HelpDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GameActivityTest extends AppTest {

    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    private GameActivity game;

    @Before
    public void startHewan() {
        // Every source gets a duration of 200 ms and no preparation delay, so each sound player
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        game = Robolectric.buildActivity(GameActivity.class,
                new Intent(context, GameActivity.class).putExtra("mId", 1)).setup().get();
        idle();
    }

    private void answer(String text) {
        ((EditText) game.findViewById(R.id.et_answer)).setText(text);
        click(R.id.btn_answer);
    }

    private void click(int id) {
        game.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Only the first player made for that resource is checked; if no player was made for it, the
     * result is false.
     */
    private boolean played(int sound) {
        for (ShadowMediaPlayer shadow : sounds) {
            if (shadow.getSourceResId() == sound) {
                return shadow.getState() == ShadowMediaPlayer.State.STARTED;
            }
        }
        return false;
    }

    @Test
    public void rightAnswerScoresAndShowsNext() {
        assertEquals("0", text(R.id.tv_score));
        // "Kucing" is shown first, with all six letters hidden.
        assertEquals("______", text(R.id.tv_hint));
        assertEquals(R.drawable.kucing,
                shadowOf(((ImageView) game.findViewById(R.id.img_question)).getDrawable()).getCreatedFromResId());

        answer("  kuCING ");

        assertTrue(played(R.raw.correct));
        // A fresh score of 0 becomes 15 with the no-help bonus. Two pictures remain, the next hint
        // is Gajah's five blanks, and the answer field is cleared.
        assertEquals("15", text(R.id.tv_score));
        assertEquals(15, database().getScore());
        assertEquals(2, database().countUnanswered(1));
        assertEquals("_____", text(R.id.tv_hint));
        assertEquals("", text(R.id.et_answer));
    }

    @Test
    public void wrongOrEmptyAnswerKeepsPicture() {
        answer("gajah");
        assertTrue(played(R.raw.wrong));
        assertEquals("Jawaban salah, coba lagi", ShadowToast.getTextOfLatestToast());

        answer("   ");
        assertEquals("Isi jawaban dulu", ShadowToast.getTextOfLatestToast());
        // Neither the wrong nor the blank answer records anything or changes the score or the
        // hint.
        assertEquals(3, database().countUnanswered(1));
        assertEquals(0, database().getScore());
        assertEquals("______", text(R.id.tv_hint));
    }

    @Test
    public void passedPictureComesBackWhenNoNewOneIsLeft() {
        click(R.id.btn_pass);
        // The pass makes getImages(1) return two pictures, yet Gajah and Ikan are still shown from
        // the list read at start.
        assertEquals(2, database().getImages(1).size());
        answer("Gajah");
        answer("Ikan");

        // The list ran out, was reread, and Kucing is back; three answers with the bonus give 3 ×
        // 15 = 45.
        assertEquals("______", text(R.id.tv_hint));
        answer("Kucing");
        assertEquals(45, database().getScore());
    }

    @Test
    public void helpRevealsLetterAndDropsBonus() {
        click(R.id.btn_help);
        assertEquals("K_____", text(R.id.tv_hint));
        assertTrue(played(R.raw.tip));
        // One help shows the first letter, plays the tip sound and takes the count from 3 to 2.
        assertEquals(2, database().getHelpCount());

        answer("Kucing");
        // After a help the answer earns 10, without the 5-point bonus.
        assertEquals(10, database().getScore());
    }

    @Test
    public void helpRefusedWhenNoneLeft() {
        database().setHelpCount(0);
        click(R.id.btn_help);
        assertEquals("Bantuan sudah habis", ShadowToast.getTextOfLatestToast());
        assertEquals("______", text(R.id.tv_hint));
        // With no helps left, the press only shows a toast, and the count does not go below 0.
        assertEquals(0, database().getHelpCount());
    }

    @Test
    public void creditAndHelpDialogsOpenAndClose() {
        click(R.id.btn_credit);
        Dialog credit = ShadowDialog.getLatestDialog();
        assertTrue(credit instanceof CreditDialog);
        assertEquals("Tim Tebak Gambar", ((TextView) credit.findViewById(R.id.createdby_tv)).getText().toString());
        assertEquals("Gambar pengganti Kucing", ((TextView) credit.findViewById(R.id.link_tv)).getText().toString());
        assertEquals("CC0 1.0", ((TextView) credit.findViewById(R.id.license_tv)).getText().toString());
        credit.findViewById(R.id.close_tv).performClick();
        assertFalse(credit.isShowing());
        click(R.id.btn_credit);
        // Closed and then opened again, the credit dialog is the same instance, shown once more.
        assertSame(credit, ShadowDialog.getLatestDialog());
        assertTrue(credit.isShowing());

        click(R.id.btn_how);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog);
        assertTrue(help.isShowing());
        help.findViewById(R.id.close_tv_2).performClick();
        assertFalse(help.isShowing());
        click(R.id.btn_how);
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void finishedCategoryReturnsToCategories() {
        answer("Kucing");
        answer("Gajah");
        answer("Ikan");

        // The third right answer finishes the game and starts CategoryActivity.
        assertTrue(game.isFinishing());
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), back.getComponent().getClassName());
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, back).setup().get();
        idle();
        assertEquals("45", ((TextView) categories.findViewById(R.id.textView)).getText().toString());
        TextView percent = ((android.support.v7.widget.RecyclerView) categories.findViewById(R.id.rv_category))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_percent);
        // Building that screen from the returned intent shows the total of 45 and category 1 at
        // "100.0%".
        assertEquals("100.0%", percent.getText().toString());
    }

    @Test
    public void backReturnsToCategories() {
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(CategoryActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
