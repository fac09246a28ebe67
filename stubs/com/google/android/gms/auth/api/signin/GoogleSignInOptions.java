/*
 * Stand-in for Google Sign-In's options (see GoogleSignIn): the stand-in asks for nothing, so the
 * options hold nothing.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        private final GoogleSignInOptions options;

        public Builder(GoogleSignInOptions options) {
            this.options = options;
        }

        /**
         * Returns the given options object itself, while the real builder makes new options.
         */
        public GoogleSignInOptions build() {
            return options;
        }
    }
}
