/*
 * Part of the Google Sign-In stand-in: makes the signed-in account with a token of its own.
 */
package com.google.android.gms.auth.api.signin;

import java.util.UUID;

public class StandInAccounts {
    public static GoogleSignInAccount signIn(String email) {
        GoogleSignIn.last = email == null ? null : new GoogleSignInAccount(email, UUID.randomUUID().toString());
        return GoogleSignIn.last;
    }
}
