/*
 * Stand-in for a signed-in Google account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Built from the e-mail's hash here, not Google's own account id.
     */
    public String getId() {
        return Integer.toHexString(email.hashCode());
    }

    public String getIdToken() {
        return idToken;
    }

    public boolean isExpired() {
        return false;
    }
}
