/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): signs in the e-mail a test names in
 * `account`, else the system property signin.account (none or "cancel": the user cancels; "error": the
 * sign-in fails) and hands its request context's listener a token.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import java.util.UUID;

import app.account.NamedJsonProvider;
import app.account.ResultCallback2;

public class AuthorizationManager {
    public static String account;
    static String signedIn;
    private static String token;

    public static void authorize(AuthorizeRequest request) {
        String account = AuthorizationManager.account != null ? AuthorizationManager.account : System.getProperty("signin.account");
        if (account == null || account.equals("cancel")) {
            request.context.listener.onCancel(new AuthCancellation());
            return;
        }
        if (account.equals("error")) {
            request.context.listener.onError(new com.amazon.identity.auth.device.AuthError("sign-in failed"));
            return;
        }
        signedIn = account;
        token = UUID.randomUUID().toString();
        request.context.listener.onSuccess(new AuthorizeResult(token));
    }

    @SuppressWarnings("unchecked")
    public static void getToken(Context context, NamedJsonProvider[] scopes, ResultCallback2 listener) {
        listener.onSuccess(new AuthorizeResult(signedIn == null ? null : token));
    }

    @SuppressWarnings("unchecked")
    public static void signOut(Context context, ResultCallback2 listener) {
        signedIn = null;
        token = null;
        listener.onSuccess(null);
    }
}
