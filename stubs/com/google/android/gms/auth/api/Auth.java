/*
 * Stand-in for Google Sign-In's result reader: the account comes back in the intent's extras.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.StandInAccounts;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static class GoogleSignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(StandInAccounts.signIn(data == null ? null : data.getStringExtra("account")));
        }
    }
}
