/*
 * Stand-in for Google Sign-In's result.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /**
     * The Status here carries only a message, no status code.
     */
    public Status getStatus() {
        return new Status(account != null ? "SUCCESS" : "SIGN_IN_CANCELLED");
    }
}
