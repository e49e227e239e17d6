/*
 * Wraps the Facebook Android SDK login and reports outcomes to a LoginCallback. login resets the
 * flags, creates a CallbackManager and registers facebookCallback. It then logs out any existing
 * session and starts a read-permission login for public_profile. The host activity must forward
 * its results to handleActivityResult so the SDK can reach facebookCallback. Success stores the
 * LoginResult and, when a callback is set, runs scheduleApiInit; cancel and error pass a message
 * string to onVerifyToken. checkFbLogin separately asks the Graph API for token_for_business and
 * records in businessTokenOk whether it came back.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class FacebookManager {
    public static FacebookManager instance;
    /**
     * Set by login; every use checks it for null first, so a login started with no callback
     * reports nothing.
     */
    public LoginCallback callback;
    public LoginResult loginResult;
    public CallbackManager callbackManager;
    /**
     * authorized is reset by login and set only through markAuthorized; businessTokenOk is reset
     * by login and updated from checkFbLogin's Graph response.
     */
    public boolean authorized = false;
    public boolean businessTokenOk = false;
    /**
     * Registered with the SDK login manager in login; the SDK delivers results here once
     * handleActivityResult passes the activity result to callbackManager.
     */
    public FacebookCallback facebookCallback = new FacebookCallback() {
        public final void onCancel() {
            NeoLog.e("facebookCallback", "FacebookSdk FacebookManager onCancel", "");
            LoginCallback loginCallback = FacebookManager.this.callback;
            if (loginCallback != null) {
                // Cancel and error both reuse onVerifyToken, passing a human-readable message
                // string in place of a token.
                loginCallback.onVerifyToken("Cancelled authorization");
            }
        }

        public final void onError(FacebookException e) {
            if (FacebookManager.getCallback(FacebookManager.this) != null) {
                FacebookManager.getCallback(FacebookManager.this).onVerifyToken(new StringBuilder()
                        .append("Authorization failed:")
                        .append(e.getLocalizedMessage())
                        .toString());
            }
            NeoLog.e("facebookCallback", "FacebookSdk FacebookManager onError", "");
        }

        public final void onSuccess(Object result) {
            // The result is stored before logging because the log line reads the access token back
            // through getLoginResult.
            FacebookManager.setLoginResult(FacebookManager.this, (LoginResult) result);
            NeoLog.d("facebookCallback", "FacebookSdk FacebookManager onSuccess",
                    String.valueOf(FacebookManager.getLoginResult(FacebookManager.this).getAccessToken()));
            if (FacebookManager.getCallback(FacebookManager.this) != null) {
                // Without a callback the result is kept, but the follow-up in scheduleApiInit is
                // skipped.
                FacebookManager.scheduleApiInit(FacebookManager.this);
            }
        }
    };


    /**
     * Enables SDK auto-init, starts the same profile tracker and delayed CloseProgressTask as
     * scheduleApiInit, then checks any already signed-in session.
     */
    public final void initSdk() {
        FacebookSdk.setAutoInitEnabled(true);
        NeoLog.i("fbtoApi", "FacebookSdk toApi in!", "");
        new FacebookProfileTracker(this);
        // Handler.postDelayed takes milliseconds, so CloseProgressTask runs after five seconds.
        // new Handler() binds to the calling thread's Looper, so this method and scheduleApiInit
        // need a thread that has one, such as the main thread.
        new Handler().postDelayed(new CloseProgressTask(), 5000L);
        NeoLog.i("fbinit", "FacebookSdk init end!", "");
        checkFbLogin();
    }

    public final void checkFbLogin() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        NeoLog.i("checkFBlogin", new StringBuilder().append("checkFBlogin accessToken:").append(accessToken).toString(), "");
        // Without a current access token nothing is requested and businessTokenOk keeps its value.
        if (accessToken != null) {
            try {
                new JSONObject().put("token", accessToken.getToken()).toString();
                Bundle bundle = new Bundle();
                // Requests only the token_for_business field of the user's node; the answer
                // arrives asynchronously in onCompleted.
                bundle.putString("fields", "token_for_business");
                new GraphRequest(accessToken, "/" + accessToken.getUserId() + "/",
                        bundle, HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public final void onCompleted(GraphResponse response) {
                                NeoLog.d("checkFBlogin", "checkFBlogin GraphResponse:  ", response.toString());
                                try {
                                    JSONObject jsonObject = response.getJSONObject();
                                    NeoLog.d("checkFBlogin", "checkFBlogin:  ", jsonObject.toString());
                                    // getString throws when the field is missing, and a response
                                    // with no JSON body throws on toString; the catch then clears
                                    // businessTokenOk, while a returned token sets it.
                                    String token = jsonObject.getString("token_for_business");
                                    if (token != null) {
                                        businessTokenOk = true;
                                    }
                                    NeoLog.i("checkFBlogin", "checkFBlogin token_for_business：", token);
                                } catch (Exception e) {
                                    businessTokenOk = false;
                                    NeoLog.e("checkFBlogin", "checkFBlogin test e:", e.getLocalizedMessage());
                                }
                            }
                        }).executeAsync();
            } catch (Exception e) {
                businessTokenOk = false;
                NeoLog.e("checkFBlogin", new StringBuilder().append("checkFBlogin Exception test").append(e.getLocalizedMessage()).toString(), "");
            }
        }
    }

    /**
     * Static, so it works without an instance; it logs out only when a session exists and sends
     * SDK errors to the log.
     */
    public static void logOut2() {
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            NeoLog.e("fbLogout", "FacebookSdk fbLogout Exception:", e.getLocalizedMessage());
        }
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Does nothing until login has created callbackManager.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            NeoLog.e("ffonActivityResult", "FacebookSdk Exception:", e.getLocalizedMessage());
            if (this.callback != null) {
                this.callback.onVerifyToken(new StringBuilder().append("Authorization failed, please reauthorize!").append(e.getLocalizedMessage()).toString());
            }
        }
    }

    public final void login(Context context, LoginCallback loginCallback) {
        // Flags are cleared and a new CallbackManager is made on each login, so state from an
        // earlier attempt does not carry into this one.
        this.authorized = false;
        this.businessTokenOk = false;
        this.callback = loginCallback;
        this.callbackManager = CallbackManager.Factory.create();
        try {
            LoginManager.getInstance().registerCallback(this.callbackManager, this.facebookCallback);
            // An existing session is logged out first, so the user authorizes again instead of
            // reusing a cached token.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
            loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            List permissions = Arrays.asList(new String[]{"public_profile"});
            // The context must be an Activity; any other type throws ClassCastException, which the
            // catch logs and reports through the callback.
            loginManager.logInWithReadPermissions((Activity) context, permissions);
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("fflogin", "check xml  facebook", e.getLocalizedMessage());
            if (this.callback != null) {
                this.callback.onVerifyToken(new StringBuilder()
                        .append("Authorization failed:")
                        .append(e.getLocalizedMessage())
                        .toString());
            }
        }
    }

    public static void scheduleApiInit(FacebookManager manager) {
        NeoLog.i("fbtoApi", "FacebookSdk toApi in!", "");
        new FacebookProfileTracker(manager);
        new Handler().postDelayed(new CloseProgressTask(), 5000L);
    }

    /**
     * Static accessors that take the manager as an argument; getCallback, setLoginResult and
     * getLoginResult are the ones facebookCallback uses to reach these fields.
     */
    public static LoginCallback getCallback(FacebookManager manager) {
        return manager.callback;
    }

    public static void setLoginResult(FacebookManager manager, LoginResult result) {
        manager.loginResult = result;
    }

    public static LoginResult getLoginResult(FacebookManager manager) {
        return manager.loginResult;
    }

    public static void markAuthorized(FacebookManager manager) {
        manager.authorized = true;
    }

    public static boolean isAuthorized(FacebookManager manager) {
        return manager.authorized;
    }

    public static void setBusinessTokenOk(FacebookManager manager, boolean value) {
        manager.businessTokenOk = value;
    }

    public static boolean isBusinessTokenOk(FacebookManager manager) {
        return manager.businessTokenOk;
    }

}
