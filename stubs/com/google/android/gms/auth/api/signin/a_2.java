// Stand-in for the Google sign-in service, with no network and no account screen. The sign-in
// intent (b_2.p()) is answered with a result Intent: its String extra "account" names the account
// that signs in; a result without it (or no result, as on cancel) is a failed sign-in. The account
// signed in stays signed in for the rest of the process, until a test calls signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import b.a.b.a.h.g;

public final class a_2 {
    private static GoogleSignInAccount signedIn;

    private a_2() {
    }

    /** The sign-in client. */
    public static b_2 a(Context context, GoogleSignInOptions options) {
        return new b_2();
    }

    /** The account signed in before, or null. */
    public static GoogleSignInAccount c(Context context) {
        return signedIn;
    }

    /** Reads the sign-in screen's result: a task with the account named in it, or a failure. */
    public static g<GoogleSignInAccount> d(Intent data) {
        String name = data == null ? null : data.getStringExtra("account");
        if (name == null || name.isEmpty()) {
            return new g<>(null, new com.google.android.gms.common.api.b_2("Sign-in cancelled"));
        }
        signedIn = new GoogleSignInAccount(name);
        return new g<>(signedIn, null);
    }

    /** For tests: ends the process-wide sign-in. */
    public static void signOut() {
        signedIn = null;
    }
}
