/*
 * Turns the outcome of an authorization check into LoginCallback calls. A result carrying if__2 is
 * wrapped in a ResponseWrapper and delivered through onResult. An empty result or any error ends
 * in onVerifyToken with an empty string. Every call is skipped when no LoginCallback was given.
 */
package app.account;

import android.os.Parcelable;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class AuthLoginCallback implements ResultCallback2 {
    public final LoginCallback loginCallback;

    public AuthLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onSuccess(Parcelable parcelable) {
        // Any Parcelable other than an AuthorizeResult throws ClassCastException here.
        AuthorizeResult authorizeResult = (AuthorizeResult) parcelable;
        if (authorizeResult.if__2 != null) {
            NeoLog.d("amazon checkLogin success");
            if (loginCallback != null) {
                BaseInfo result = new ResponseWrapper();
                result.value = authorizeResult.if__2;
                loginCallback.onResult(result);
            }
        } else {
            NeoLog.d("amazon checkLogin success:no user login");
            if (loginCallback != null) {
                loginCallback.onVerifyToken("");
            }
        }
    }

    @Override
    public final void onError(Object error) {
        AuthError authError = (AuthError) error;
        String errorMessage = "amazon";
        Log.d(errorMessage, "checkLogin ae");
        if (loginCallback != null) {
            // Errors are reported the same way as a result without if__2, so the listener cannot
            // tell them apart.
            loginCallback.onVerifyToken("");
        }
    }
}
