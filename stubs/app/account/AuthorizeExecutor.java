/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's authorization starter (no Amazon service or browser here: it reports the error).
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;

public final class AuthorizeExecutor {
    public void authorize(AuthorizeRequest request, Context context, String packageName, String apiKey, String redirectUri,
                          String[] scopes, String responseType, AuthListener listener, Bundle options) throws AuthError {
        throw new AuthError("no authorization service", AuthError.ERROR_TYPE.ERROR_THREAD);
    }
}
