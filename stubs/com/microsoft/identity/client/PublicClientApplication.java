/*
 * Stand-in for MSAL (Microsoft sign-in can't be reached from here): signs in the account a test
 * names in `account` (its Graph /me: Graph.java), else the system property signin.account (none or "cancel": the user cancels;
 * "error": the sign-in fails) and hands it a token made for it.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.UUID;

public class PublicClientApplication {
    public static String account;
    private static IAccount signedIn;

    /**
     * configResId is ignored here, unlike MSAL, which reads its settings from that raw resource;
     * onCreated runs before this method returns.
     */
    public static void createSingleAccountPublicClientApplication(Context context, int configResId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        Graph.serve();
        listener.onCreated(new ISingleAccountPublicClientApplication() {
            @Override
            public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
                String account = PublicClientApplication.account != null ? PublicClientApplication.account : System.getProperty("signin.account");
                if (account == null || account.equals("cancel")) {
                    callback.onCancel();
                    return;
                }
                if (account.equals("error")) {
                    callback.onError(new com.microsoft.identity.client.exception.MsalServiceException("sign-in failed"));
                    return;
                }
                signedIn = accountOf(account);
                callback.onSuccess(resultOf(signedIn));
            }

            @Override
            public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
                if (signedIn == null) {
                    callback.onError(new MsalUiRequiredException("no account signed in"));
                } else {
                    callback.onSuccess(resultOf(signedIn));
                }
            }

            @Override
            public void signOut(SignOutCallback callback) {
                signedIn = null;
                callback.onSignOut();
            }

            @Override
            public void getCurrentAccountAsync(CurrentAccountCallback callback) {
                callback.onAccountLoaded(signedIn);
            }
        });
    }

    private static IAccount accountOf(String name) {
        return new IAccount() {
            @Override
            public String getUsername() {
                return name;
            }

            @Override
            public String getAuthority() {
                return "https://login.microsoftonline.com/common";
            }
        };
    }

    private static IAuthenticationResult resultOf(IAccount a) {
        String token = UUID.randomUUID().toString();
        Graph.tokens.put(token, a.getUsername());
        return new IAuthenticationResult() {
            @Override
            public IAccount getAccount() {
                return a;
            }

            @Override
            public String getAccessToken() {
                return token;
            }
        };
    }
}
