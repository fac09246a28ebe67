/*
 * Shows the category screen, where a bottom navigation bar swaps a category list fragment and a
 * leaderboard fragment into one container, and a title view follows the selected tab. On creation
 * it logs a login analytics event and starts CategoryLoadTask. That task reads the stored score
 * and category list from GameDatabase off the main thread, then builds a fresh CategoryFragment
 * with those categories, shows the score and places the fragment in the container. The fields
 * score, categories and categoryFragment are shared by the task and the navigation listener, so a
 * tab chosen before loading finishes uses whatever values they hold at that moment.
 */
package com.telriro.tebakgambarterbaru;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.database.GameDatabase;
import com.telriro.tebakgambarterbaru.fragment.CategoryFragment;
import com.telriro.tebakgambarterbaru.fragment.LeaderboardFragment;
import com.telriro.tebakgambarterbaru.model.Category;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
    TextView titleText, scoreText;
    Fragment currentFragment = null;
    /**
     * Replaced by a new instance in showData; the navigation listener reads this field on each
     * selection, so tabs picked after loading show the new fragment.
     */
    private CategoryFragment categoryFragment = new CategoryFragment();
    private LeaderboardFragment scoreFragment;
    /**
     * Filled by loadData and handed to each new leaderboard fragment; it stays 0 if loading
     * throws.
     */
    int score = 0;
    ArrayList<Category> categories = new ArrayList<>();
    /**
     * Every selection commits a replace transaction, so only one fragment occupies
     * fragment_container at a time.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_kategori:
                    currentFragment = categoryFragment;
                    titleText.setText("Kategori");
                    break;

                // The level tab shows the same category fragment as the kategori tab and also
                // opens the rating dialog.
                case R.id.navigation_level:
                    currentFragment = categoryFragment;
                    titleText.setText("Kategori");
                    showRateDialog();
                    break;

                case R.id.navigation_skor:
                    // A new leaderboard fragment is built on each visit, and it gets its client
                    // and the current score before silent sign-in is requested.
                    scoreFragment = new LeaderboardFragment();
                    scoreFragment.initClient(CategoryActivity.this);
                    currentFragment = scoreFragment;
                    scoreFragment.setScore(score);
                    titleText.setText("Skor & Prestasi");
                    scoreFragment.signInSilently();
                    break;
            }
            // Until CategoryLoadTask.showData replaces it, categoryFragment is an empty list.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        }
    };

    private FirebaseAnalytics analytics;
    private Bundle eventParams;

    private void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rate Game")
                .setMessage("Memberikan bintang akan sangat membantu kami untuk berkembang lebih baik.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Beri bintang", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // The market: scheme needs an installed store app; if no activity
                            // handles it, ActivityNotFoundException is caught and the tap does
                            // nothing.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store page off the back stack once it is left,
                            // and MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                })
                .setNegativeButton("Tidak, Terimakasih", null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleText = findViewById(R.id.textView2);
        titleText.setText("Kategori");
        scoreText = findViewById(R.id.textView);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navListener);

        analytics = FirebaseAnalytics.getInstance(this);
        eventParams = new Bundle();
        // eventParams is an empty bundle, so the event is logged with no parameters.
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, eventParams);
        // Loading starts only after the views are bound, because showData writes to scoreText.
        new CategoryLoadTask().execute();
    }

    @Override
    protected void onResume() {
        // The title is reset to "Kategori" on every resume, unless the score tab is showing.
        try {
            if (!(currentFragment instanceof LeaderboardFragment)) titleText.setText("Kategori");
        } catch (Exception e) {
        }
        super.onResume();
    }

    class CategoryLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the background thread through doInBackground, and both reads share one try. If
         * getScore throws, score stays 0 and categories keeps its starting empty list.
         */
        protected Void loadData(Void... params) {
            try {
                score = GameDatabase.getInstance(CategoryActivity.this).getScore();
                categories = GameDatabase.getInstance(CategoryActivity.this).getCategories();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void showData(Void data) {
            try {
                // setCategories is called after commit, and commit only schedules the transaction,
                // so the fragment is not yet attached when it receives the list.
                categoryFragment = new CategoryFragment();
                scoreText.setText(String.valueOf(score));
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, categoryFragment).commit();
                categoryFragment.setCategories(categories);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This calls AsyncTask's own onPostExecute, not the override below, so showData is not
            // entered again.
            super.onPostExecute(data);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadData(voids);
        }

        @Override
        protected void onPostExecute(Void s) {
            showData(s);
        }
    }
}
