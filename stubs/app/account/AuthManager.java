/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's authorization entry (no Amazon service here: it reports the error).
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public final class AuthManager {
    public static void authorize(Context context, String packageName, String[] scopes, AuthResultListener listener,
                                 AuthSession session, Bundle options) throws AuthError {
        throw new AuthError("no authorization service", AuthError.ERROR_TYPE.ERROR_THREAD);
    }
}
