// Stand-in for the sign-in options: DEFAULT_GAMES_SIGN_IN is the games sign-in the app asks for,
// and the Builder hands back the options it starts from. The sign-in stand-in has no settings to
// read from them.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        private final GoogleSignInOptions options;

        public Builder(GoogleSignInOptions options) {
            this.options = options;
        }

        public GoogleSignInOptions build() {
            // Hands back the same instance it was given, where the library builds new options.
            return options;
        }
    }
}
