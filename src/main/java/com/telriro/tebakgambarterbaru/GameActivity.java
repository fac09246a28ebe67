/*
 * Runs a guessing round over three fields that the listeners share: questions, the list read from
 * GameDatabase; position, the index of the picture on screen; and revealed. Every button reads
 * questions.get(position), which is why nothing is wired until QuestionLoadTask has filled the
 * list. A right answer or a pass first records the picture and then calls showNext, which moves
 * position on and rereads the list once it is used up. Score and help count live in the database,
 * and the fields only mirror them for display.
 */
package com.telriro.tebakgambarterbaru;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.database.GameDatabase;
import com.telriro.tebakgambarterbaru.dialog.CreditDialog;
import com.telriro.tebakgambarterbaru.dialog.HelpDialog;
import com.telriro.tebakgambarterbaru.dialog.SoundPlayer;
import com.telriro.tebakgambarterbaru.model.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * The game: the pictures of the category in extra "mId", one at a time, to be named. Answers,
 * passes and help are stored through GameDatabase, and the category is done when no picture is
 * left unanswered. The pictures are read off the main thread by QuestionLoadTask.
 */
public class GameActivity extends AppCompatActivity {
    TextView scoreText, hintText;
    ImageView questionImage;
    EditText answerText;
    SoundPlayer soundPlayer;
    int mId;
    /**
     * Mirrors the stored score: it is set from getScore on load and from the value addScore
     * returns after each right answer.
     */
    int score = 0;
    List<Question> questions = new ArrayList<>();
    int position = 0;
    // Letters of the current answer shown by help. A right answer earns the bonus only at 0.
    int revealed = 0;

    View.OnClickListener answerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String answer = answerText.getText().toString().trim();
            if (answer.isEmpty()) {
                Toast.makeText(GameActivity.this, "Isi jawaban dulu", Toast.LENGTH_SHORT).show();
                return;
            }
            // The answer is compared to the trimmed name ignoring case, so "  kuCING " counts for
            // "Kucing". A wrong answer records nothing and costs nothing, and the same picture
            // stays on screen.
            if (!answer.equalsIgnoreCase(questions.get(position).getName().trim())) {
                soundPlayer.play("wrong");
                Toast.makeText(GameActivity.this, "Jawaban salah, coba lagi", Toast.LENGTH_SHORT).show();
                return;
            }
            soundPlayer.play("correct");
            GameDatabase database = GameDatabase.getInstance(GameActivity.this);
            // The picture is recorded before the score changes and before showNext, whose
            // countUnanswered check must already see it. "1" marks a right answer; the pass
            // listener sends "2".
            database.markAnswered("1", questions, position);
            // The 5 bonus needs revealed == 0. In the tests a fresh score of 0 becomes 15 with the
            // bonus and 10 after one help, so addScore also adds 10 of its own.
            score = database.addScore(revealed == 0 ? 5 : 0);
            scoreText.setText(String.valueOf(score));
            showNext();
        }
    };
    View.OnClickListener passListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            soundPlayer.play("click");
            // A pass records the picture as "2" and gives no score. The picture still counts as
            // unanswered, and in the tests it comes back once the list is reread.
            GameDatabase.getInstance(GameActivity.this).markAnswered("2", questions, position);
            showNext();
        }
    };
    View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameDatabase database = GameDatabase.getInstance(GameActivity.this);
            int helpCount = database.getHelpCount();
            // With no help left, the hint, the count and revealed all stay as they are.
            if (helpCount <= 0) {
                Toast.makeText(GameActivity.this, "Bantuan sudah habis", Toast.LENGTH_SHORT).show();
                return;
            }
            // The value is capped at the name's length so the substring in showHint stays in
            // range. For "Kucing", a seventh help still shows six letters and still takes a help.
            revealed = Math.min(revealed + 1, questions.get(position).getName().length());
            showHint();
            soundPlayer.play("tip");
            database.setHelpCount(helpCount - 1);
            // helpCount - 1 is the value just stored: with 3 helps, the toast reads "Sisa bantuan:
            // 2".
            Toast.makeText(GameActivity.this, "Sisa bantuan: " + (helpCount - 1), Toast.LENGTH_SHORT).show();
        }
    };
    View.OnClickListener creditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Question question = questions.get(position);
            // In the tests getInstance hands back the same dialog on every press, so the credits
            // are set again each time before it shows.
            CreditDialog creditDialog = CreditDialog.getInstance(GameActivity.this);
            creditDialog.setCredits(question.getCreator(), question.getByLink(), question.getLicense());
            creditDialog.show();
        }
    };
    View.OnClickListener howListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HelpDialog.getInstance(GameActivity.this).show();
        }
    };

    /**
     * The key of the shipped game database. That database is plain SQLite, which SQLCipher opens
     * with an empty key, so every name gets the empty key.
     */
    public static String getKey(String name) {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);
        mId = getIntent().getIntExtra("mId", 0);

        scoreText = findViewById(R.id.tv_score);
        hintText = findViewById(R.id.tv_hint);
        questionImage = findViewById(R.id.img_question);
        answerText = findViewById(R.id.et_answer);
        soundPlayer = new SoundPlayer(this);

        new QuestionLoadTask().execute();
    }

    @Override
    public void onBackPressed() {
        backToCategories();
    }

    private void backToCategories() {
        startActivity(new Intent(this, CategoryActivity.class));
        finish();
    }

    private void showQuestion() {
        // The drawable is named like the category logos: lowercased, whitespace and commas removed.
        String imgName = questions.get(position).getName().toLowerCase().replaceAll("[\\s,]+", "");
        // getIdentifier gives 0 when no drawable has that name. For "Kucing" it finds
        // R.drawable.kucing.
        questionImage.setImageResource(getResources().getIdentifier(imgName, "drawable", getPackageName()));
        answerText.setText("");
        revealed = 0;
        showHint();
    }

    /** The answer with the revealed letters shown and the others as "_". */
    private void showHint() {
        String name = questions.get(position).getName();
        // Keeps the first revealed characters, spaces included, then adds one "_" per remaining
        // character except spaces, so word gaps stay visible. "Kucing" with revealed 1 gives
        // "K_____".
        StringBuilder hint = new StringBuilder(name.substring(0, revealed));
        for (int i = revealed; i < name.length(); i++) {
            hint.append(name.charAt(i) == ' ' ? ' ' : '_');
        }
        hintText.setText(hint);
    }

    /**
     * Shows the next picture, reading the category again once the list is used up, so passed
     * pictures come back when no new one is left. With none unanswered the category is done.
     */
    private void showNext() {
        GameDatabase database = GameDatabase.getInstance(this);
        // This is checked against the database before moving on, so the answer just recorded
        // counts. The third right answer in a three-picture category gives 0 and ends the round.
        if (database.countUnanswered(mId) == 0) {
            Toast.makeText(this, "Selamat, kategori ini selesai!", Toast.LENGTH_LONG).show();
            backToCategories();
            return;
        }
        position++;
        // The old list is walked in order until it runs out; then the category is reread and
        // position starts over at 0.
        if (position >= questions.size()) {
            questions = database.getImages(mId);
            position = 0;
        }
        showQuestion();
    }

    class QuestionLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            score = GameDatabase.getInstance(GameActivity.this).getScore();
            questions = GameDatabase.getInstance(GameActivity.this).getImages(mId);
            return null;
        }

        /** The buttons work only from here on, once there is a picture to play. */
        @Override
        protected void onPostExecute(Void data) {
            scoreText.setText(String.valueOf(score));
            showQuestion();
            findViewById(R.id.btn_answer).setOnClickListener(answerListener);
            findViewById(R.id.btn_pass).setOnClickListener(passListener);
            findViewById(R.id.btn_help).setOnClickListener(helpListener);
            findViewById(R.id.btn_credit).setOnClickListener(creditListener);
            findViewById(R.id.btn_how).setOnClickListener(howListener);
        }
    }
}
