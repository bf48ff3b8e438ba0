// Stand-in for the Google sign-in client: getSignInIntent() is the intent that opens the sign-in
// screen (its result goes to GoogleSignIn.getSignedInAccountFromIntent), silentSignIn() signs the
// last account in again without a screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) {
            return new Task<>(null, new ApiException("Sign-in required"));
        }
        return new Task<>(account, null);
    }
}
