/*
 * Stand-in for Google Sign-In, a service of Google Play services that cannot run here. Nobody is
 * signed in at first. The sign-in intent is for the host to answer: a result intent whose extra
 * "authAccount" (AccountManager.KEY_ACCOUNT_NAME) holds an account name signs that account in,
 * and it is remembered, for as long as the process runs, for getLastSignedInAccount and later
 * silent sign-ins. A result with no account name fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored here, unlike Google Sign-In, which requests the scopes and data they
     * set.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign in cancelled")));
        }
        signedInAccount = new GoogleSignInAccount(name);
        return Tasks.forResult(signedInAccount);
    }
}
