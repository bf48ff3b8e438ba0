// Stand-in for a Google account signed in through the sign-in stand-in (GoogleSignIn): only its name.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }
}
