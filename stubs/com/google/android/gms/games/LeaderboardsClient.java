/*
 * Stand-in for Play Games' leaderboards client (see Games). The best score of each leaderboard id
 * is kept in the app's shared preferences "leaderboards"; the leaderboard intent carries the extras
 * "leaderboardId" and "score" (the kept score) for the host to show.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    private final SharedPreferences scores;

    LeaderboardsClient(Context context) {
        scores = context.getSharedPreferences("leaderboards", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        // A score is stored only if it is above the kept one, and only on the device.
        if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
            scores.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        // An id with no kept score shows score 0.
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("score", scores.getLong(leaderboardId, 0)));
    }
}
