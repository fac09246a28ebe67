/*
 * Shows the start menu, with a looping animated logo and three buttons. The buttons open
 * CategoryActivity, offer a store rating dialog, or ask to wipe stored scores and achievements.
 * onCreate attaches the listener fields to the buttons, starts the logo animation, loads the
 * SQLCipher native libraries and then opens GameDatabase, logging its version and category count.
 * The reset dialog relies on dbHelper, which onCreate assigns only after the listeners are
 * attached, and a confirmed reset replaces that helper with a new one.
 */
package com.telriro.tebakgambarterbaru;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.daasuu.ei.Ease;
import com.daasuu.ei.EasingInterpolator;
import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.database.GameDatabase;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Public and static so other classes can read it without a reference to this activity; it is
     * reassigned on every onCreate.
     */
    public static String appKey;
    Button resetButton, playButton, rateButton;
    Dialog dialog;
    View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent mainIntent = new Intent(MainActivity.this, CategoryActivity.class);
            MainActivity.this.startActivity(mainIntent);
            // Swaps the default transition for a cross-fade, and it must follow startActivity
            // directly to apply to this launch.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };
    View.OnClickListener rateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Rate Game")
                    .setMessage("Memberikan bintang akan sangat membantu kami untuk berkembang lebih baik.")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Beri bintang", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // If no store app handles the market: link, the caught
                                // ActivityNotFoundException leaves the tap with no effect.
                                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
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
    };
    /**
     * The reset confirmation is in showResetDialog, so the dialog can also be opened from outside
     * this listener.
     */
    View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showResetDialog();
        }
    };
    private GameDatabase dbHelper;

    @SuppressLint("WrongConstant")
    private void animateLogo() {
        ImageView logo = findViewById(R.id.logomenu);

        ObjectAnimator ob;
        float offset;
        // The pixel offset is chosen by density bucket. For example, a 320 dpi (xhdpi) device
        // moves the logo 35 px, while densities outside the listed buckets, such as 420 dpi, use
        // the default 40 px.
        switch (this.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                offset = 15;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                offset = 20;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                offset = 30;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                offset = 35;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                offset = 40;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                offset = 45;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
            default:
                offset = 40;
                ob = ObjectAnimator.ofFloat(logo, "translationY", 0, offset);
                break;
        }

        try {
            // The logo eases from 0 to the offset over 1500 ms, reverses back, and repeats
            // forever. Any exception while setting this up is swallowed and the logo stays still.
            ob.setInterpolator(new EasingInterpolator(Ease.CUBIC_IN_OUT));
            ob.setDuration(1500);
            ob.setRepeatCount(ValueAnimator.INFINITE);
            ob.setRepeatMode(ValueAnimator.REVERSE);
            ob.start();
        } catch (Exception e) {
        }
    }

    public void showResetDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Menghapus Data")
                .setMessage("Yakin hapus semua score dan pencapaian mu?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Iya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Data is wiped first and then a fresh GameDatabase is stored in
                            // dbHelper. If resetDatabase throws, the old helper is kept and the
                            // error is only printed.
                            dbHelper.resetDatabase(MainActivity.this);
                            dbHelper = new GameDatabase(MainActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Tidak", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Evaluated each time this activity is created and stored in the static appKey.
        appKey = GameActivity.getKey("a");

        resetButton = findViewById(R.id.button2);
        playButton = findViewById(R.id.button);
        rateButton = findViewById(R.id.button4);

        dialog = new Dialog(this);

        playButton.setOnClickListener(playListener);


        rateButton.setOnClickListener(rateListener);
        resetButton.setOnClickListener(resetListener);
        animateLogo();
        // SQLCipher's native libraries must be loaded before any database is opened, so this comes
        // before creating GameDatabase and the getInstance calls below.
        net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
        dbHelper = new GameDatabase(this);
        // These logs go through GameDatabase.getInstance, not dbHelper, and they run the queries
        // on the main thread during onCreate.
        Log.d(TAG, "VersionDb: " + GameDatabase.getInstance(this).getVersionName() + " - VersionCode: " + GameDatabase.getInstance(this).getAppVersion(MainActivity.this));
        // Calls the same getCategories that CategoryActivity runs in the background, but here only
        // the size of the list is logged.
        Log.d(TAG, "Size: " + GameDatabase.getInstance(this).getCategories().size());
    }
}
