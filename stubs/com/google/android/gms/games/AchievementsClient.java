/*
 * Stand-in for Play Games' achievements client (see Games): the app calls nothing on it.
 */
package com.google.android.gms.games;

/**
 * Has none of the real client's methods.
 */
public class AchievementsClient {

    AchievementsClient() {
    }
}
