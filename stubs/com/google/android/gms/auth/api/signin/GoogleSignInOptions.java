/*
 * Stand-in for Google Sign-In's options.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);
    final String clientId;

    GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static class Builder {
        private String clientId;

        /**
         * The base options are ignored, and requestEmail below adds nothing.
         */
        public Builder(GoogleSignInOptions base) {
        }

        public Builder requestIdToken(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId);
        }
    }
}
