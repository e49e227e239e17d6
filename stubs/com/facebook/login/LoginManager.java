/*
 * Stand-in for Facebook login (Facebook can't be reached from here): logs in the user id a test
 * names in `account`, else the system property signin.account (none or "cancel": the user cancels;
 * "error": the sign-in fails).
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;

import java.util.Collection;
import java.util.UUID;

/**
 * Unlike the Facebook SDK, which opens a login screen and reports back through the CallbackManager
 * later, this calls the registered callback at once, and audience and login behaviour are ignored.
 */
public class LoginManager {
    public static String account;
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void registerCallback(CallbackManager manager, FacebookCallback callback) {
        this.callback = callback;
    }

    public void setDefaultAudience(DefaultAudience audience) {
    }

    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String account = LoginManager.account != null ? LoginManager.account : System.getProperty("signin.account");
        if (account == null || account.equals("cancel")) {
            callback.onCancel();
            return;
        }
        if (account.equals("error")) {
            callback.onError(new FacebookException("sign-in failed"));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), account);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
        ProfileTracker.setCurrentProfile(new Profile(account, account));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        ProfileTracker.setCurrentProfile(null);
    }
}
