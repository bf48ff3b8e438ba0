// Stand-in for the sign-in options: q is the games sign-in the app asks for, and the builder a_2
// hands back the options it starts from. The sign-in stand-in has no settings to read from them.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions q = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class a_2 {
        private final GoogleSignInOptions options;

        public a_2(GoogleSignInOptions options) {
            this.options = options;
        }

        public GoogleSignInOptions a() {
            return options;
        }
    }
}
