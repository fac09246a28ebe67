/*
 * Signs the player into Google Play Games and submits a stored score to one leaderboard.
 * initClient must run first to store the context and build the sign-in client. signInSilently or
 * the sign-in button then leads, on success, to onConnected, which builds the games clients,
 * fetches the player's name, submits the score and refreshes the UI. signedIn, playerName and
 * score are shared across these callbacks, and signedIn must be set before onConnected because its
 * callback passes it to updateUi. The leaderboard button opens the leaderboard screen for the last
 * signed-in account.
 */
package com.telriro.tebakgambarterbaru.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telriro.tebakgambarnew.R;

public class LeaderboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Matched in onActivityResult; it is the only request code handled there.
     */
    private static final int RC_SIGN_IN = 9001;

    // Client used to sign in with Google APIs
    private GoogleSignInClient signInClient;

    // Client variables
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    private EventsClient eventsClient;
    private PlayersClient playersClient;

    // request code we use when invoking an external activity
    private static final int RC_LEADERBOARD_UI = 9004;

    // tag for debug logging
    final static String TAG = "GoogleSignInClient";

    // display name of the signed-in player
    private String playerName;

    // true while signed in to Google Play Games
    private boolean signedIn = false;

    private boolean autoSignIn = true;

    // My Score
    int score = 0;

    private View signInBar;
    private TextView statusText;
    private Button archivementButton;
    private Button leaderboardButton;

    /**
     * Set by initClient rather than taken from the fragment's attachment. It feeds the clients,
     * dialogs and toasts, and signInSilently casts it to Activity.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_leaderboard, null, false);

        // Set initial visibility so the views are ready for animation
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1f).setDuration(500).setListener(null);

        // All three buttons share this fragment as their listener and are told apart by id in
        // onClick.
        for (int id : new int[]{R.id.archivement_button, R.id.leaderboard_button, R.id.sign_in_button}) {
            v.findViewById(id).setOnClickListener(this);
        }

        archivementButton = v.findViewById(R.id.archivement_button);
        leaderboardButton = v.findViewById(R.id.leaderboard_button);

        // Kept hidden until updateUi runs with a signed-in state.
        archivementButton.setVisibility(View.INVISIBLE);
        leaderboardButton.setVisibility(View.INVISIBLE);

        statusText = v.findViewById(R.id.status_login);
        signInBar = v.findViewById(R.id.sign_in_bar);

        return v;
    }

    /**
     * Visibility turns INVISIBLE at once, so the view disappears immediately while its alpha
     * animates from 0.1 to 0 over 500 ms.
     */
    private void hideView(View v) {
        v.setAlpha(0.1f);
        v.setVisibility(View.INVISIBLE);
        v.animate().alpha(0f).setDuration(500).setListener(null);
    }

    /**
     * Made visible at alpha 0 first so that the 500 ms fade to opaque can be seen.
     */
    private void showView(View v) {
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1f).setDuration(500).setListener(null);
    }

    private boolean signInPending = false;

    /**
     * The player fetch is asynchronous, so the UI refresh happens in its callback on both success
     * and failure, using whatever signedIn holds at that moment.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        achievementsClient = Games.getAchievementsClient(context, googleSignInAccount);
        leaderboardsClient = Games.getLeaderboardsClient(context, googleSignInAccount);
        eventsClient = Games.getEventsClient(context, googleSignInAccount);
        playersClient = Games.getPlayersClient(context, googleSignInAccount);

        playersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(@NonNull Task<Player> task) {
                        if (task.isSuccessful()) {
                            Player player = task.getResult();
                            playerName = player.getDisplayName();
                            try {
                                // Caught here so that a failed submission still lets updateUi run
                                // below.
                                submitScore();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Exception e = task.getException();
                            showError(e, getString(R.string.players_exception));
                        }

                        updateUi(signedIn);
                    }
                });
    }

    /**
     * The shown text is always the generic status_exception_error string, in a dialog with a
     * single OK button.
     */
    private void showError(Exception e, String s) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int status = apiException.getStatusCode();
        }

        String message = getResources()
                .getString(R.string.status_exception_error);

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Wrapped in try because it can run before onCreateView, while the view fields are still null.
     * Signing out only brings the sign-in bar back; the other buttons keep their current state.
     */
    private void updateUi(boolean signedIn) {
        try {
            signInBar.setVisibility(signedIn ? View.INVISIBLE : View.VISIBLE);
            if (signedIn) {
                showView(archivementButton);
                showView(leaderboardButton);
                hideView(signInBar);

                statusText.setText("Hallo, " + playerName);

            } else {
                showView(signInBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs signInClient from initClient; the chosen account comes back through onActivityResult
     * under RC_SIGN_IN.
     */
    private void startSignIn() {
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Clears the signed-in flag and the achievements, leaderboards and players clients; it does
     * not touch the UI.
     */
    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        signedIn = false;

        achievementsClient = null;
        leaderboardsClient = null;
        playersClient = null;
    }

    private void showLeaderboard() {
        // Uses the last signed-in account instead of the cached leaderboardsClient, so it does not
        // depend on the clients cleared by onDisconnected.
        Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .getLeaderboardIntent(getString(R.string.leaderboard_test_king_guess))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The leaderboard screen is launched with RC_LEADERBOARD_UI, which
                        // onActivityResult does not act on.
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    private void submitScore() {
        // Sends the current score field to the leaderboard named by the string resource; the
        // returned task is not observed, so no result is read back.
        Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .submitScore(getString(R.string.leaderboard_test_king_guess), score);
    }

    public void signInSilently() {
        Log.d(TAG, "signInSilently()");

        // Tries sign-in without showing any UI. The Activity-bound listener is removed when that
        // activity stops, and context must be an Activity or this cast throws.
        signInClient.silentSignIn().addOnCompleteListener((Activity) context,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            signedIn = true;
                            onConnected(task.getResult());
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            // On failure the state and clients are cleared, the sign-in bar is
                            // shown and a long toast appears.
                            signedIn = false;
                            onDisconnected();
                            updateUi(signedIn);

                            Toast.makeText(context, "Anda belum Sign in", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The score is only sent from onConnected, so it must be set before sign-in completes; a later
     * change is not submitted until the next connection.
     */
    public void setScore(int score){
        this.score = score;
    }

    /**
     * Stores the context used by every later call and builds the sign-in client with the default
     * games options. Must be called before signInSilently or any button click.
     */
    public void initClient(Context context){
        this.context = context;

        signInClient = GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult(ApiException.class) rethrows a failed sign-in as ApiException, which
                // goes to the catch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Set before onConnected so its later updateUi shows the signed-in state.
                signedIn = true;
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // The message is the signin_other_error string followed by the exception's own
                // message.
                message = getString(R.string.signin_other_error) + " " + message;

                // This path shows an alert and a long toast but leaves the UI as it is.
                onDisconnected();

                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();

                Toast.makeText(context, "Sebelum Sign in, pastikan internet anda aktif.", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.archivement_button:
                break;
            case R.id.leaderboard_button:
                showLeaderboard();
                break;
            case R.id.sign_in_button:
                // start a sign-in flow
                startSignIn();
                break;
        }
    }

}
