/*
 * Plays four short game sound clips by key and gives a static screen-size helper. Construction
 * loads each clip into its own MediaPlayer and samples the music stream's volume once. play then
 * picks a clip by key, scales its volume from that sample and starts it. It also opens the private
 * Settings preferences with an editor.
 */
package com.telriro.tebakgambarterbaru.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

import com.telriro.tebakgambarnew.R;

public class SoundPlayer {

    Context context;

    MediaPlayer
            clickSound,
            correctSound,
            tipSound,
            wrongSound;

    AudioManager audioManager;
    float volume, maxVolume;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    public SoundPlayer(Context context) {
        this.context = context;

        loadSounds();

        //intialise shared preferences
        preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }



    /* return screen width and height */
    public static Point getScreenSize() {
        // Uses system-wide resources, so no Context is needed; the values are in raw pixels.
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels); //returns in pixels
    }

    public void play(String key){
        try {
            MediaPlayer sound;

            if(key.equals("click")){
                // Volume 7 of 15 gives 0.467 + 1 = 1.467 on both channels; the correct and wrong
                // clips add 3 instead, giving 3.467.
                float v = (volume / maxVolume) + 1;
                clickSound.setVolume(v, v);
                sound = clickSound;
            }else if(key.equals("correct")){
                float v = (volume / maxVolume) + 3;
                correctSound.setVolume(v, v);
                sound = correctSound;
            }else if(key.equals("tip")){
                float v = (volume / maxVolume) + 1;
                tipSound.setVolume(v, v);
                sound = tipSound;
            }else if(key.equals("wrong")){
                float v = (volume / maxVolume) + 3;
                wrongSound.setVolume(v, v);
                sound = wrongSound;
            }else{
                // Unknown keys play nothing.
                return;
            }

            sound.start();
        }catch (Exception e){
            // A null key, or a clip that MediaPlayer.create could not load and left null, ends
            // here as a printed stack trace instead of a crash.
            e.printStackTrace();
        }
    }

    public void loadSounds() {
        //load sound
        clickSound = MediaPlayer.create(context, R.raw.click);
        correctSound = MediaPlayer.create(context, R.raw.correct);
        tipSound = MediaPlayer.create(context, R.raw.tip);
        wrongSound = MediaPlayer.create(context, R.raw.wrong);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read once here, so later changes to the system volume do not reach play unless
        // loadSounds runs again.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
