// Stand-in for the Google sign-in service, with no network and no account screen. The sign-in
// intent (GoogleSignInClient.getSignInIntent()) is answered with a result Intent: its String extra
// "account" names the account that signs in; a result without it (or no result, as on cancel) is
// a failed sign-in. The account signed in stays signed in for the rest of the process, until a
// test calls signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /** The sign-in client. */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account signed in before, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Only what this process signed in; the library also finds an account stored on the device
        // from an earlier run.
        return signedIn;
    }

    /** Reads the sign-in screen's result: a task with the account named in it, or a failure. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra("account");
        if (name == null || name.isEmpty()) {
            return new Task<>(null, new ApiException("Sign-in cancelled"));
        }
        signedIn = new GoogleSignInAccount(name);
        return new Task<>(signedIn, null);
    }

    /** For tests: ends the process-wide sign-in. */
    public static void signOut() {
        signedIn = null;
    }
}
