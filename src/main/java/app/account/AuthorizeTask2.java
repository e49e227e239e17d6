/*
 * Holds the inputs of one authorization request. resolveToken builds the authorization URL from
 * these fields and the inherited requestId. handleRedirect passes the returned redirect to a
 * response handler, which reports to the stored listener.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.net.MalformedURLException;

public final class AuthorizeTask2 extends RequestContext {
    public final String appId;
    public final AuthListener callback;
    public final AppInfo appInfo;
    public final Bundle options;
    public final String[] scopes;

    @Override
    public final String resolveToken(Context context) throws AuthError {
        try {
            // Any MalformedURLException from the builder is rethrown as a bad-parameter AuthError,
            // so callers only have to handle AuthError.
            return AuthorizationUrlBuilder.buildUrl(context, context.getPackageName(), this.appId, this.scopes, super.requestId, this.options, this.appInfo);
        } catch (MalformedURLException e) {
            throw new AuthError("MalformedURLException", e, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
        }
    }

    @Override
    public final void handleRedirect(Uri redirect, Context context) {
        // The fourth argument is true only when a non-null request was passed to the constructor.
        AuthorizationResponseHandler.handle(context, redirect, this.scopes, super.request != null, this.callback);
    }

    public AuthorizeTask2(AuthorizeRequest r, String appId, String[] scopes, Bundle options, AppInfo appInfo, AuthListener callback) {
        super(r);
        this.appId = appId;
        this.scopes = scopes;
        this.options = options;
        this.appInfo = appInfo;
        this.callback = callback;
        // Only when a request is given, the request type is written into the caller's own options
        // bundle, which must then be non-null.
        if (r != null) {
            options.putString("InteractiveRequestType", "com.amazon.identity.auth.device.authorization.request.authorize");
        }
    }
}
