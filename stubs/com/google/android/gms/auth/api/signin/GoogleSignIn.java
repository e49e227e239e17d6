/*
 * Stand-in for Google Sign-In (Google can't be reached from here): signs in the e-mail a test
 * names in `account`, else the system property signin.account ("cancel" or "error": no account
 * comes back); the sign-in screen is an intent that carries it back as its result.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    public static String account;
    static GoogleSignInAccount last;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Memory only; Play services keep it across launches.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }
}
