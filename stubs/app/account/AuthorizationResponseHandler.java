/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's reader of the authorization redirect.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationResponseHandler {
    public static void handle(Context context, Uri redirect, String[] scopes, boolean interactive, AuthListener callback) {
        String error = redirect.getQueryParameter("error");
        if (error != null) {
            callback.onError(new AuthError(error, AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("code", redirect.getQueryParameter("code"));
        callback.onSuccess(bundle);
    }
}
