/*
 * Stand-in for Google Sign-In's client: its sign-in intent carries the account a test names.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        String account = GoogleSignIn.account != null ? GoogleSignIn.account : System.getProperty("signin.account");
        if (account != null && !account.equals("cancel") && !account.equals("error")) {
            intent.putExtra("account", account);
        }
        return intent;
    }

    /**
     * Returns no Task, unlike the SDK's; it only clears the last account.
     */
    public void signOut() {
        GoogleSignIn.last = null;
    }
}
