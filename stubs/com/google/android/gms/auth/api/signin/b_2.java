// Stand-in for the Google sign-in client: p() is the intent that opens the sign-in screen (its
// result goes to a_2.d), s() signs the last account in again without a screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import b.a.b.a.h.g;

public final class b_2 {
    b_2() {
    }

    public Intent p() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    public g<GoogleSignInAccount> s() {
        GoogleSignInAccount account = a_2.c(null);
        if (account == null) {
            return new g<>(null, new com.google.android.gms.common.api.b_2("Sign-in required"));
        }
        return new g<>(account, null);
    }
}
